// Stand-in for DialogV3 (not served by the Maven registry): BottomMenu item callback.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
