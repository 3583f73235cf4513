/*
 * Row template that fills three text views from a Template5Model and tints rows alternately by
 * adapter position. The result is a striped list.
 */
package com.yc.legaolibrary.template;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yc.legaolibrary.ILeGao;
import com.yc.legaolibrary.LeGaoViewHolder;
import com.yc.legaolibrary.databinding.Template5LayoutBinding;
import com.yc.legaolibrary.model.Template5Model;

@SuppressWarnings("all")
public class Template5 extends ILeGao<Template5Model, Template5LayoutBinding> {

    @Override
    public Template5LayoutBinding getBinding(ViewGroup parent) {
        // The parent gives layout params; false keeps the view unattached.
        return Template5LayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(LeGaoViewHolder<Template5LayoutBinding> holder, Template5Model data, int position) {
        // The three texts are rewritten on every bind.
        holder.binding.tvLeft.setText(data.getLeft());
        holder.binding.tvCenter.setText(data.getCenter());
        holder.binding.tvEnd.setText(data.getRight());
        // Both branches set a color because rows are recycled; without the white branch a reused
        // odd row would keep its tint. Example: position 4 gives 0, white; position 5 gives 1, the
        // other color.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(0xfff3f8fd);
        }
    }


}
