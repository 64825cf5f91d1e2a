/*
 * Lists detection types by name, one text view per row, and reports the tapped type through the
 * base adapter's item listener. The adapter gives BaseAdapter its row layout and holder factory;
 * each bind sets the name and replaces the row's click listener.
 */
package com.torterix.detection_registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.detection_registration.bean.DetectionTypeListBean;

public class DetectionTypeAdapter extends BaseAdapter<DetectionTypeListBean, DetectionTypeAdapter.ViewHolder> {

    public DetectionTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        // The same row layout is also used by LinkLevelAdapter, so both depend on its tv_type
        // view.
        return R.layout.item_detection_type_list;
    }

    @Override
    protected ViewHolder viewHolder(View view) {
        return new ViewHolder(view);
    }

    protected class ViewHolder extends BaseViewHolder<DetectionTypeListBean> {
        private View rootView;
        private TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }

        @Override
        public void loadDatas(final DetectionTypeListBean detectionTypeListBean) {
            tvType.setText(detectionTypeListBean.getName());
            // Rebinding replaces the listener, so a recycled row reports its current type.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(detectionTypeListBean);
                }
            });
        }
    }
}
