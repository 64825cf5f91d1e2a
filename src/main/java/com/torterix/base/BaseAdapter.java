/*
 * Generic RecyclerView adapter: subclasses supply the item layout and a holder, and each bound
 * position hands its item to the holder's loadDatas.
 */
package com.torterix.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类。setData 保留调用者传入的列表，调用者每次传的是同一个不断增长的列表
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> list = new ArrayList<>();
    protected OnItemClickListener<T> listener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    protected abstract int layoutId();

    protected abstract VH viewHolder(View view);

    public void setData(List<T> list) {
        // Keeps the caller's list object rather than copying it, so later changes to that list
        // show up after the next notify call.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return viewHolder(LayoutInflater.from(context).inflate(layoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.loadDatas(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero items.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t);
    }
}
