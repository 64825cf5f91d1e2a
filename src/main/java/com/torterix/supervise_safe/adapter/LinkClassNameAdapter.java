/*
 * Lists LinkClassNameBean entries in the shared single-text row and hands the tapped bean back to
 * the adapter's listener. viewHolder wraps each row view. loadDatas fills the text from
 * getLinkclass_name and binds the click.
 */
package com.torterix.supervise_safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.supervise_safe.bean.LinkClassNameBean;

/**
 * 问题名称列表
 *
 */

public class LinkClassNameAdapter extends BaseAdapter<LinkClassNameBean, LinkClassNameAdapter.ViewHolder> {

    public LinkClassNameAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int layoutId() {
        // This reuses the first-level row layout, so the text still goes into the view with id
        // linkclass_big.
        return R.layout.item_linkclass_bigcode;
    }

    @Override
    protected ViewHolder viewHolder(View inflate) {
        return new ViewHolder(inflate);
    }

    protected class ViewHolder extends BaseViewHolder<LinkClassNameBean> {
        private View rootView;
        private TextView linkclass_big;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            linkclass_big = (TextView) rootView.findViewById(R.id.linkclass_big);
        }

        @Override
        public void loadDatas(final LinkClassNameBean linkClassNameBean) {
            // Only the name is shown. The caller can read linkclass_code from the bean that the
            // click returns.
            linkclass_big.setText(linkClassNameBean.getLinkclass_name());
            // The handler captures this bean and is replaced on every bind, so a recycled row
            // never reports a stale item.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(linkClassNameBean);
                }
            });
        }

    }
}
