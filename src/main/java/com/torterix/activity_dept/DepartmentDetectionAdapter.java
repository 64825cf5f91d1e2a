/*
 * Binds each detection registration bean to a row of the item_enforcement_list layout, showing its
 * two project name fields. Row taps are forwarded to the listener the owning screen registered.
 * BaseAdapter builds each row from layoutId and viewHolder and supplies that listener.
 */
package com.torterix.activity_dept;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.detection_registration.bean.DepartmentDetectionListBean;

public class DepartmentDetectionAdapter extends BaseAdapter<DepartmentDetectionListBean, DepartmentDetectionAdapter.ViewHolder> {

    public DepartmentDetectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_enforcement_list;
    }

    @Override
    protected ViewHolder viewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    protected class ViewHolder extends BaseViewHolder<DepartmentDetectionListBean> {
        private TextView prjname, projectname;
        private View rootView;

        /**
         * The text views are looked up once per holder and reused each time the row is rebound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            prjname = (TextView) rootView.findViewById(R.id.prjname);
            projectname = (TextView) rootView.findViewById(R.id.projectname);
        }

        @Override
        public void loadDatas(final DepartmentDetectionListBean departmentDetectionListBean) {
            // Values from the bean are set directly, so a null getter result shows an empty text
            // view.
            prjname.setText(departmentDetectionListBean.getPrjname());
            projectname.setText(departmentDetectionListBean.getProjectname());
            // The click handler is replaced on every bind, so a recycled row reports the bean it
            // currently shows; the parameter is final so the anonymous class can use it.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(departmentDetectionListBean);
                }
            });
        }
    }
}
