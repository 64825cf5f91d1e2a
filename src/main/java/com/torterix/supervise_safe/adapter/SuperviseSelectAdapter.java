/*
 * Renders a list of SuperviseSelectListBean records, one row each with nine text fields, and
 * reports a tapped row through the adapter's listener. layoutId and viewHolder supply the row
 * layout and its holder. The holder looks up all nine views once, and loadDatas copies the bean's
 * fields into them and attaches the click.
 */
package com.torterix.supervise_safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.supervise_safe.bean.SuperviseSelectListBean;

public class SuperviseSelectAdapter extends BaseAdapter<SuperviseSelectListBean, SuperviseSelectAdapter.ViewHolder> {

    public SuperviseSelectAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int layoutId() {
        // This layout is separate from the category rows and must contain every id that the holder
        // looks up.
        return R.layout.item_supervise_select_list;
    }

    @Override
    protected ViewHolder viewHolder(View inflate) {
        return new ViewHolder(inflate);
    }

    /**
     * 问题大类 linkclass_big
     * 质量子问题 linkclass_small
     * 问题名称 linkname
     * 问题等级 jdlevel_name
     * 巡检人名称 createpersname
     * 巡检时间 createdate
     * 问题描述 linkdis
     * 创建位置 projectname
     * 巡检人职位 createpersjobname
     */
    protected class ViewHolder extends BaseViewHolder<SuperviseSelectListBean> {
        /**
         * The field names mostly follow the view ids, but the source fields differ: jdlevel shows
         * jdlevel_name, link_uname shows createpersname, and create_date shows createdate.
         */
        private View rootView;
        private TextView linkclass_big;
        private TextView linkclass_small;
        private TextView linkname;
        private TextView jdlevel;
        private TextView link_uname;
        private TextView create_date;
        private TextView createpersjobname;
        private TextView linkdis;
        private TextView projectname;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Every view is found once here, so any id that is renamed in the layout has to be
            // changed here as well.
            linkclass_big = (TextView) rootView.findViewById(R.id.linkclass_big);
            linkclass_small = (TextView) rootView.findViewById(R.id.linkclass_small);
            linkname = (TextView) rootView.findViewById(R.id.linkname);
            jdlevel = (TextView) rootView.findViewById(R.id.jdlevel);
            link_uname = (TextView) rootView.findViewById(R.id.link_uname);
            create_date = (TextView) rootView.findViewById(R.id.create_date);
            createpersjobname = (TextView) rootView.findViewById(R.id.createpersjobname);
            linkdis = (TextView) rootView.findViewById(R.id.linkdis);
            projectname = (TextView) rootView.findViewById(R.id.projectname);
        }

        @Override
        public void loadDatas(final SuperviseSelectListBean superviseSelectListBean) {
            // Each value goes straight into setText with no formatting, so createdate appears
            // exactly as the bean holds it.
            linkclass_big.setText(superviseSelectListBean.getLinkclass_big());
            linkclass_small.setText(superviseSelectListBean.getLinkclass_small());
            linkname.setText(superviseSelectListBean.getLinkname());
            jdlevel.setText(superviseSelectListBean.getJdlevel_name());
            // The inspector's name comes from createpersname, but the view is called link_uname.
            link_uname.setText(superviseSelectListBean.getCreatepersname());
            create_date.setText(superviseSelectListBean.getCreatedate());
            linkdis.setText(superviseSelectListBean.getLinkdis());
            projectname.setText(superviseSelectListBean.getProjectname());

            // The inspector's job title is set apart from the other fields but works the same way.
            createpersjobname.setText(superviseSelectListBean.getCreatepersjobname());

            // The listener is replaced on each bind, so the click always returns the bean the row
            // is showing now.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(superviseSelectListBean);
                }
            });
        }

    }
}
