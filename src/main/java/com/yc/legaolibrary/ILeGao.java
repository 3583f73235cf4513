package com.yc.legaolibrary;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class ILeGao<T extends LeGaoModel,binding extends ViewBinding> {

    /**
     * 视图实体；
     * @param groupView 绘制View的载体View。
     * @return  返回绑定对象。
     */
    public abstract  binding getBinding(ViewGroup groupView);

    /**
     * 数据填充。
     * @param holder    模板View载体。
     * @param item  实体。
     * @param position  位置。
     */
    public abstract void onBindViewHolder(LeGaoViewHolder<binding> holder, T item, int position);

    /**
     * 设置item 点击事件。
     * @param holder    模板View载体。
     * @param model 实体。
     * @param position  位置。
     * @param onClickLister 点击事件。
     */
    protected void itemClick(LeGaoViewHolder<binding> holder, T model, int position, LeGaoItemClickListener onClickLister){
        holder.binding.getRoot().setOnClickListener(view -> {
            if (onClickLister!=null){
                onClickLister.itemClickListener(model,position);
            }
        });
    }
}
