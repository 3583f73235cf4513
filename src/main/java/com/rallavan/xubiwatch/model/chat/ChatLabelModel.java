/*
 * Carries one chat label, namely a display name, a code value and an icon; each getter turns an
 * unset field into an empty string.
 */
package com.rallavan.xubiwatch.model.chat;

public class ChatLabelModel {
    private String dictLabel;                                 //标签名称
    private String dictValue;                                 //标签对应的CODE
    private String icon;                                      //标签图标

    public String getDictLabel() {
        return dictLabel == null ? "" : dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue == null ? "" : dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        // Returns the raw field, so an unset label prints as null rather than the empty string
        // that getDictLabel gives.
        return this.dictLabel;
    }
}
