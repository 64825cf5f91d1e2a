/*
 * Shows the project names of detection registration records as rows and reports a tapped row's
 * record through the base adapter's item listener. The adapter supplies the row layout and a
 * holder factory to BaseAdapter; each holder fills two text views when bound and re-arms the row's
 * click handler.
 */
package com.torterix.detection_registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.detection_registration.bean.DetectionRegistrationListBean;

public class DetectionRegistrationAdapter extends BaseAdapter<DetectionRegistrationListBean, DetectionRegistrationAdapter.ViewHolder> {

    public DetectionRegistrationAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_enforcement_list;
    }

    @Override
    protected ViewHolder viewHolder(View view) {
        return new ViewHolder(view);
    }

    protected class ViewHolder extends BaseViewHolder<DetectionRegistrationListBean> {
        private View rootView;
        private TextView priname;
        private TextView projectname;
        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView=itemView;
            // The priname field is bound to the prjname view and shows getPrjname.
            priname=(TextView)rootView.findViewById(R.id.prjname);
            projectname=(TextView) rootView.findViewById(R.id.projectname);
        }

        @Override
        public void loadDatas(final DetectionRegistrationListBean detectionRegistrationListBean) {
            priname.setText(detectionRegistrationListBean.getPrjname());
            projectname.setText(detectionRegistrationListBean.getProjectname());
            // A new listener is set on every bind, so a recycled row always reports the record it
            // currently shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(detectionRegistrationListBean);
                }
            });
        }
    }
}
