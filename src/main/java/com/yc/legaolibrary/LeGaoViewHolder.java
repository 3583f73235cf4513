/*
 * A ViewHolder built from a ViewBinding: the binding's root becomes the item view. The binding is
 * kept in a public field so templates can reach the generated views when they bind data and attach
 * the row's click listener.
 */
package com.yc.legaolibrary;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class LeGaoViewHolder<Binding extends ViewBinding> extends RecyclerView.ViewHolder {

    public Binding binding;
    public LeGaoViewHolder(Binding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
