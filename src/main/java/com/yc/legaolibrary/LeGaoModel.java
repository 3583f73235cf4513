/*
 * The base class for list items. The value returned by getItemType() picks the template in
 * LeGaoManager, so it must match a registered key, and -1 is kept for the footer.
 */
package com.yc.legaolibrary;

public abstract class LeGaoModel {

    /**
     * 必须要实现该方法,并且不能修改，返回你自定义的类型。
     * 用来跟模板匹配的唯一标识之一。
     */
    public abstract int getItemType();
}
