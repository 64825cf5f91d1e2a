/*
 * Lists detection query results, one row per record, showing project name, test title, creation
 * date, tester name and a qualified label. Row layout and holder creation are handed to
 * BaseAdapter; a holder fills its five text views on each bind and reports a tapped row's record
 * through the base adapter's item listener.
 */
package com.torterix.detection_registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.detection_registration.bean.DetectionSelectListBean;

public class DetectionSelectAdapter extends BaseAdapter<DetectionSelectListBean, DetectionSelectAdapter.ViewHolder> {

    public DetectionSelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_enforcement_list2;
    }

    @Override
    protected ViewHolder viewHolder(View view) {
        return new ViewHolder(view);
    }

    protected class ViewHolder extends BaseViewHolder<DetectionSelectListBean> {
        private View rootView;
        private TextView priname;//项目名称
        private TextView testingtitle;
        private TextView createdate;
        private TextView testinguname;
        private TextView isqualified;//是否合格

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            priname = (TextView) rootView.findViewById(R.id.prjname);
            testingtitle = (TextView) rootView.findViewById(R.id.testingtitle);
            createdate = (TextView) rootView.findViewById(R.id.createdate);
            testinguname = (TextView) rootView.findViewById(R.id.testinguname);
            isqualified = (TextView) rootView.findViewById(R.id.isqualified);
        }

        @Override
        public void loadDatas(final DetectionSelectListBean detectionSelectListBean) {
            priname.setText(detectionSelectListBean.getPrjname());
            testingtitle.setText(detectionSelectListBean.getTestingtitle());
            createdate.setText(detectionSelectListBean.getCreatedate());
            testinguname.setText(detectionSelectListBean.getTestinguname());
            // Only the exact string "0" shows the not-qualified label; "1", any other value, or
            // null shows qualified. Calling equals on the literal keeps a null value from
            // throwing.
            if("0".equals(detectionSelectListBean.getIsqualified())){
                isqualified.setText("不合格");
            }else{
                isqualified.setText("合格");
            }
            // The listener is replaced on each bind, so a recycled row reports the record it shows
            // now rather than an earlier one.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(detectionSelectListBean);
                }
            });
        }
    }
}
