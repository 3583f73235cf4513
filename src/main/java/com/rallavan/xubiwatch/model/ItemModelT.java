/*
 * Extends ItemModel with a public typed data field, left null by both constructors.
 */
package com.rallavan.xubiwatch.model;

public class ItemModelT<T> extends ItemModel {
    public ItemModelT(int icon, String title) {
        super(icon, title);
    }

    public ItemModelT(int icon, String title, Class mClass) {
        super(icon, title, mClass);
    }

    public T data;
}
