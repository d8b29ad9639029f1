package com.torvero.shaoerzhibo.Base;

import android.view.View;

/**
 * 所有ViewHolder的基类
 *
 * @param <T>
 */
public abstract class BaseHolder<T> {

    /**
     * 把初始化局部view的工作交给使用者
     */
    public abstract void bindViews(View convertView);

    /**
     * 用于数据绑定
     */
    public abstract void bindData(T data, int position);
}
