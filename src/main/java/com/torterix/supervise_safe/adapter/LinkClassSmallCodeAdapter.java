/*
 * Shows LinkClassSmallCodeBean entries in the same single-text row as the other category adapters
 * and returns the tapped bean through the adapter's listener. layoutId and viewHolder feed
 * BaseAdapter. loadDatas binds the text and the click on each call.
 */
package com.torterix.supervise_safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.supervise_safe.bean.LinkClassSmallCodeBean;

public class LinkClassSmallCodeAdapter extends BaseAdapter<LinkClassSmallCodeBean, LinkClassSmallCodeAdapter.ViewHolder> {

    public LinkClassSmallCodeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int layoutId() {
        // This shares the first-level row layout, so the second-level label is written into the
        // view with id linkclass_big.
        return R.layout.item_linkclass_bigcode;
    }

    @Override
    protected ViewHolder viewHolder(View inflate) {
        return new ViewHolder(inflate);
    }

    protected class ViewHolder extends BaseViewHolder<LinkClassSmallCodeBean> {
        private View rootView;
        private TextView linkclass_big;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            linkclass_big = (TextView) rootView.findViewById(R.id.linkclass_big);
        }

        @Override
        public void loadDatas(final LinkClassSmallCodeBean linkClassSmallCodeBean) {
            // The visible text is linkclass_small. linkclass_smallcode is not shown, but the
            // caller can read it from the bean the click returns.
            linkclass_big.setText(linkClassSmallCodeBean.getLinkclass_small());
            // Setting the listener again on every bind replaces the earlier one, so a reused row
            // returns its current bean.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(linkClassSmallCodeBean);
                }
            });
        }

    }
}
