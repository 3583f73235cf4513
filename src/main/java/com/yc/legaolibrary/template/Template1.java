/*
 * Row template that inflates a three-view text layout and copies a Template1Model's left, center
 * and right values into it on each bind.
 */
package com.yc.legaolibrary.template;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yc.legaolibrary.ILeGao;
import com.yc.legaolibrary.LeGaoViewHolder;
import com.yc.legaolibrary.databinding.Template1LayoutBinding;
import com.yc.legaolibrary.model.Template1Model;

@SuppressWarnings("all")
public class Template1 extends ILeGao<Template1Model, Template1LayoutBinding> {

    @Override
    public Template1LayoutBinding getBinding(ViewGroup parent) {
        // attachToRoot is false because the holder's owner attaches the row itself.
        return Template1LayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(LeGaoViewHolder<Template1LayoutBinding> holder, Template1Model data, int position) {
        // Every bind rewrites all three views, so a recycled row never keeps text from an earlier
        // item.
        holder.binding.tvLeft.setText(data.getLeft());
        holder.binding.tvCenter.setText(data.getCenter());
        // getRight feeds the view named tvEnd.
        holder.binding.tvEnd.setText(data.getRight());
    }


}
