/*
 * Lists link levels by their jdlevel_name, one per row, and reports a tapped row's level through
 * the base adapter's item listener. The adapter hands BaseAdapter the shared type-list row layout
 * and a holder factory; each bind sets the text and replaces the row's click listener.
 */
package com.torterix.detection_registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.detection_registration.bean.LinkLevelListBean;

public class LinkLevelAdapter extends BaseAdapter<LinkLevelListBean, LinkLevelAdapter.ViewHolder> {

    public LinkLevelAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_detection_type_list;
    }

    @Override
    protected ViewHolder viewHolder(View view) {
        return new ViewHolder(view);
    }

    protected class ViewHolder extends BaseViewHolder<LinkLevelListBean> {
        private View rootView;
        private TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }

        @Override
        public void loadDatas(final LinkLevelListBean linkLevelListBean) {
            // Only the level name is shown; no other field of the bean is read here.
            tvType.setText(linkLevelListBean.getJdlevel_name());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(linkLevelListBean);
                }
            });
        }
    }
}
