// Stand-in for emojicon (not served by the Maven registry): the emoji panel's set, the 80 faces U+1F600..U+1F64F.
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiData {

    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;

    public static final Emojicon[] DATA = new Emojicon[LAST - FIRST + 1];

    static {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = new Emojicon(Emojicon.newString(FIRST + i));
        }
    }
}
