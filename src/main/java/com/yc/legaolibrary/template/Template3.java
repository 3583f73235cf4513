/*
 * Row template that inflates a five-view text layout and fills each view from the matching
 * Template3Model getter when a row is bound.
 */
package com.yc.legaolibrary.template;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yc.legaolibrary.ILeGao;
import com.yc.legaolibrary.LeGaoViewHolder;
import com.yc.legaolibrary.databinding.Template3LayoutBinding;
import com.yc.legaolibrary.model.Template3Model;

@SuppressWarnings("all")
public class Template3 extends ILeGao<Template3Model, Template3LayoutBinding> {

    @Override
    public Template3LayoutBinding getBinding(ViewGroup parent) {
        // attachToRoot false: the parent only provides layout params.
        return Template3LayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(LeGaoViewHolder<Template3LayoutBinding> holder, Template3Model data, int position) {
        // Each of the five views is rewritten on every bind, so a reused row shows only the
        // current item's values.
        holder.binding.tvLeft.setText(data.getLeft());
        holder.binding.tvCenter.setText(data.getCenter());
        // getRight fills tvEnd; the remaining getters map to views of the same name.
        holder.binding.tvEnd.setText(data.getRight());
        holder.binding.tvFour.setText(data.getFour());
        holder.binding.tvFive.setText(data.getFive());
    }


}
