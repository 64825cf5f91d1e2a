/*
 * Lists test personnel with name, major and code, and can show a delete label on each row. The
 * bDel flag decides whether that label appears and is clickable; tapping it hands that row's
 * person to the base adapter's item listener. Rows themselves are not clickable.
 */
package com.torterix.detection_registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.detection_registration.bean.TestPersonInfoBean;

public class TestPersonInfoAdapter extends BaseAdapter<TestPersonInfoBean, TestPersonInfoAdapter.ViewHolder> {

    /**
     * True by default, so delete labels show unless setbDel(false) is called first.
     */
    private boolean bDel = true;
    public TestPersonInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_test_person_info;
    }

    /**
     * Only rows bound after this call see the new value, so already-shown rows keep their label
     * until they are rebound.
     */
    public void setbDel(boolean bShow) {
        this.bDel = bShow;
    }

    @Override
    protected ViewHolder viewHolder(View view) {
        return new ViewHolder(view);
    }

    protected class ViewHolder extends BaseViewHolder<TestPersonInfoBean> {
        private View rootView;
        private TextView name;
        private TextView major;
        private TextView code;
        private TextView tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            name = (TextView) itemView.findViewById(R.id.tv_name);
            major = (TextView) itemView.findViewById(R.id.tv_major);
            code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }

        @Override
        public void loadDatas(final TestPersonInfoBean info) {
            name.setText(info.getName());
            major.setText(info.getMajor());
            code.setText(info.getCode());
            // The label is hidden first because holders are reused; without this a row could keep
            // a label shown by an earlier bind after bDel became false.
            tv_delete.setVisibility(View.GONE);

            if (bDel) {
                tv_delete.setVisibility(View.VISIBLE);
                // The item listener's only trigger in this adapter is the delete label, so the
                // callback fires for delete taps only.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(info);
                    }
                });
            }
        }
    }
}
