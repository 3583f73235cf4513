/*
 * Row template for FooterModel items that inflates the refresh footer layout and binds nothing.
 * The footer therefore always shows its layout unchanged.
 */
package com.yc.legaolibrary.template;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yc.legaolibrary.ILeGao;
import com.yc.legaolibrary.LeGaoViewHolder;
import com.yc.legaolibrary.databinding.RefreshLayoutFooterBinding;
import com.yc.legaolibrary.model.FooterModel;

@SuppressWarnings("all")
public class FooterTemplate extends ILeGao<FooterModel, RefreshLayoutFooterBinding> {

    @Override
    public RefreshLayoutFooterBinding getBinding(ViewGroup parent) {
        // parent supplies layout params only; with false the caller attaches the view.
        return RefreshLayoutFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(LeGaoViewHolder<RefreshLayoutFooterBinding> holder, FooterModel data, int position) {

    }

}
