/*
 * RecyclerView holder that binds the item view once at construction and keeps the result in the
 * public databinding field for adapters to fill.
 */
package com.soldedex.library.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用ViewHolder基础类
 */
public class BaseViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    // 操作ItemView中的对象
    public T databinding;

    /**
     * 构造方法传入itemView并绑定databinding
     *
     * @param itemView
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        this.databinding = DataBindingUtil.bind(itemView);
    }


}
