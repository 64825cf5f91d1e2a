/*
 * Shows LinkClassBigCodeBean items as one-line text rows and reports which row was tapped.
 * BaseAdapter asks layoutId for the row layout and viewHolder to wrap each row view. loadDatas
 * then writes the bean's linkclass_big text and attaches a click handler that passes that same
 * bean to the adapter's listener.
 */
package com.torterix.supervise_safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.supervise_safe.bean.LinkClassBigCodeBean;

public class LinkClassBigCodeAdapter extends BaseAdapter<LinkClassBigCodeBean, LinkClassBigCodeAdapter.ViewHolder> {

    public LinkClassBigCodeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int layoutId() {
        // The same layout is used by the name and small-code adapters, and each of them fills only
        // its linkclass_big text view.
        return R.layout.item_linkclass_bigcode;
    }

    @Override
    protected ViewHolder viewHolder(View inflate) {
        return new ViewHolder(inflate);
    }

    protected class ViewHolder extends BaseViewHolder<LinkClassBigCodeBean> {
        private View rootView;
        private TextView linkclass_big;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // The lookup runs once per holder, not on every loadDatas call.
            linkclass_big = (TextView) rootView.findViewById(R.id.linkclass_big);
        }

        @Override
        public void loadDatas(final LinkClassBigCodeBean linkClassBigCodeBean) {
            linkclass_big.setText(linkClassBigCodeBean.getLinkclass_big());
            // Each bind sets a new listener that replaces the old one, so a reused row reports the
            // bean it shows now.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(linkClassBigCodeBean);
                }
            });
        }

    }
}
