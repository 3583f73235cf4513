// Stand-in for emojicon (not served by the Maven registry): one emoji held as its text.
package com.rockerhieu.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }

    /** The text of one Unicode code point (two chars above U+FFFF). */
    public static String newString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emojicon && (emoji == null ? ((Emojicon) o).emoji == null : emoji.equals(((Emojicon) o).emoji));
    }

    @Override
    public int hashCode() {
        return emoji == null ? 0 : emoji.hashCode();
    }
}
