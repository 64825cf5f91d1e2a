/*
 * Binds CenterSelectBean items into item_dialog_select rows. The text shows getContent(), and the
 * icon is visible only when isSelected() is true. The adapter itself supplies only the layout id
 * and the holder. The listener field used in loadDatas is not declared here and is inherited.
 */
package com.torterix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.base.BaseViewHolder;
import com.torterix.bean.CenterSelectBean;

public class CenterChooseAdapter extends BaseAdapter<CenterSelectBean,CenterChooseAdapter.ViewHolder> {

    public CenterChooseAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_dialog_select;
    }

    @Override
    protected ViewHolder viewHolder(View view) {
        return new ViewHolder(view);
    }

    protected class ViewHolder extends BaseViewHolder<CenterSelectBean> {

        private final View root;
        TextView dialogSelectTv;
        ImageView dialogSelectIv;
        View line;

        /**
         * Looks the child views up once per holder, so each bind only sets values and does no
         * further searching.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            dialogSelectTv = (TextView) itemView.findViewById(R.id.dialog_select_tv);
            dialogSelectIv = (ImageView) itemView.findViewById(R.id.dialog_select_iv);
            line = itemView.findViewById(R.id.line);
        }

        @Override
        public void loadDatas(final CenterSelectBean centerSelectBean) {
            dialogSelectTv.setText(centerSelectBean.getContent());
            dialogSelectIv.setVisibility(centerSelectBean.isSelected() ? View.VISIBLE : View.GONE);
            // The click handler is attached only if a listener exists at bind time. A listener set
            // later reaches rows only after they are bound again.
            if (listener!=null) {//如果设置了回调
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(centerSelectBean);
                    }
                });
            }
        }
    }
}
