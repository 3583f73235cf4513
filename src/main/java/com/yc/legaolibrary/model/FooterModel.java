package com.yc.legaolibrary.model;

import com.yc.legaolibrary.LeGaoModel;

/**
 * The "loading more" row at the end of the list; LeGaoManager registers it as type -1.
 */
public class FooterModel extends LeGaoModel {

    private final String text;

    public FooterModel(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return -1;
    }
}
