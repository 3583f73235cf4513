/*
 * Row template that inflates a four-view text layout and copies a Template2Model's four values
 * into it on each bind, one getter per view.
 */
package com.yc.legaolibrary.template;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yc.legaolibrary.ILeGao;
import com.yc.legaolibrary.LeGaoViewHolder;
import com.yc.legaolibrary.databinding.Template2LayoutBinding;
import com.yc.legaolibrary.model.Template2Model;

@SuppressWarnings("all")
public class Template2 extends ILeGao<Template2Model, Template2LayoutBinding> {

    @Override
    public Template2LayoutBinding getBinding(ViewGroup parent) {
        // Uses the parent's layout params without attaching the view to it.
        return Template2LayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(LeGaoViewHolder<Template2LayoutBinding> holder, Template2Model data, int position) {
        // All four views are set on every bind, so no stale text survives recycling.
        holder.binding.tvLeft.setText(data.getLeft());
        holder.binding.tvCenter.setText(data.getCenter());
        // getRight maps to tvEnd, and getFour to tvFour.
        holder.binding.tvEnd.setText(data.getRight());
        holder.binding.tvFour.setText(data.getFour());
    }


}
