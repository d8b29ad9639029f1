/*
 * List adapter base that keeps its own item list. For each new row, getView inflates
 * getLayoutResource, asks getHolder for a BaseHolder, binds the row's views to it and stores it in
 * the row tag. It then calls bindData with the row's item. setData, addData and remove change the
 * list and always call notifyDataSetChanged.
 */
package com.torvero.shaoerzhibo.Base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表适配器基类：子类只提供布局和ViewHolder
 */
public abstract class BaseSimpleAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected AdapterRefresh adapterRefresh;

    public BaseSimpleAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseSimpleAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list is replaced by an empty one, so list is never null.
        this.list = list != null ? list : new ArrayList<T>();
    }

    public void setAdapterRefresh(AdapterRefresh adapterRefresh) {
        this.adapterRefresh = adapterRefresh;
    }

    public List<T> getList() {
        return list;
    }

    public void setData(List<T> data) {
        // Passing the adapter's own list skips the clear, which would otherwise empty that same
        // list before addAll copied from it.
        if (data != list) {
            list.clear();
            if (data != null) {
                list.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // position must be within 0 to getCount() - 1, or List.remove throws.
        list.remove(position);
        notifyDataSetChanged();
    }

    protected abstract int getLayoutResource();

    protected abstract BaseHolder<T> getHolder();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            holder = getHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so its views are not looked up
            // again.
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.bindData(list.get(position), position);
        return convertView;
    }
}
