/*
 * The callback that ILeGao.itemClick calls with the clicked model and its adapter position.
 */
package com.yc.legaolibrary;

public interface LeGaoItemClickListener {

    void itemClickListener(LeGaoModel model,int position);
}
