/*
 * Row template that fills six text views from a Template8Model and alternates the row background
 * by adapter position. It is the widest of the striped layouts.
 */
package com.yc.legaolibrary.template;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yc.legaolibrary.ILeGao;
import com.yc.legaolibrary.LeGaoViewHolder;
import com.yc.legaolibrary.databinding.Template8LayoutBinding;
import com.yc.legaolibrary.model.Template8Model;

@SuppressWarnings("all")
public class Template8 extends ILeGao<Template8Model, Template8LayoutBinding> {

    @Override
    public Template8LayoutBinding getBinding(ViewGroup parent) {
        // Inflated with the parent's layout params but not attached to it.
        return Template8LayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(LeGaoViewHolder<Template8LayoutBinding> holder, Template8Model data, int position) {
        // Each of the six views is set on every bind, so recycled rows show only current values;
        // getRight fills tvEnd.
        holder.binding.tvLeft.setText(data.getLeft());
        holder.binding.tvCenter.setText(data.getCenter());
        holder.binding.tvEnd.setText(data.getRight());
        holder.binding.tvFour.setText(data.getFour());
        holder.binding.tvFive.setText(data.getFive());
        holder.binding.tvSix.setText(data.getSix());
        // Even positions are white, odd ones take the other color. Both branches run on every
        // bind, so a reused row never keeps the previous position's background; for example,
        // position 0 is white and position 1 is not.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(0xfff3f8fd);
        }
    }

}
