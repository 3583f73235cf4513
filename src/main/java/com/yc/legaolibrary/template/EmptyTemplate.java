/*
 * Row template for LeGaoModel items that inflates the empty-item layout and binds no data. Every
 * position therefore shows the layout exactly as inflated.
 */
package com.yc.legaolibrary.template;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yc.legaolibrary.ILeGao;
import com.yc.legaolibrary.LeGaoModel;
import com.yc.legaolibrary.LeGaoViewHolder;
import com.yc.legaolibrary.databinding.TemplateEmptyLayoutBinding;

@SuppressWarnings("all")
public class EmptyTemplate extends ILeGao<LeGaoModel, TemplateEmptyLayoutBinding> {

    @Override
    public TemplateEmptyLayoutBinding getBinding(ViewGroup parent) {
        // Inflating with parent and attachToRoot false gives the root the parent's layout params
        // but leaves attaching the view to the caller.
        return TemplateEmptyLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(LeGaoViewHolder<TemplateEmptyLayoutBinding> holder, LeGaoModel data, int position) {

    }


}
