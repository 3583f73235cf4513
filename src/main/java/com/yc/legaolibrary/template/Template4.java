/*
 * Row template that inflates a six-view text layout and fills each view from the matching
 * Template4Model getter when a row is bound. It has no per-position styling.
 */
package com.yc.legaolibrary.template;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yc.legaolibrary.ILeGao;
import com.yc.legaolibrary.LeGaoViewHolder;
import com.yc.legaolibrary.databinding.Template4LayoutBinding;
import com.yc.legaolibrary.model.Template4Model;

@SuppressWarnings("all")
public class Template4 extends ILeGao<Template4Model, Template4LayoutBinding> {

    @Override
    public Template4LayoutBinding getBinding(ViewGroup parent) {
        // attachToRoot false leaves attaching the row to its owner.
        return Template4LayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(LeGaoViewHolder<Template4LayoutBinding> holder, Template4Model data, int position) {
        // All six views are set each time, so recycled rows never mix values from two items.
        holder.binding.tvLeft.setText(data.getLeft());
        holder.binding.tvCenter.setText(data.getCenter());
        // getRight goes to tvEnd; getFour to getSix fill the views named the same.
        holder.binding.tvEnd.setText(data.getRight());
        holder.binding.tvFour.setText(data.getFour());
        holder.binding.tvFive.setText(data.getFive());
        holder.binding.tvSix.setText(data.getSix());
    }


}
