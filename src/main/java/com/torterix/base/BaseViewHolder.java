/*
 * Base for list rows; BaseAdapter calls loadDatas on every bind with the item at that position.
 */
package com.torterix.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项的基类，子类在 loadDatas 中绑定一条数据
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void loadDatas(T t);
}
