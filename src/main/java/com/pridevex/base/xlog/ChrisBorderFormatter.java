/*
 * Adds a line holding one space before any non-empty block from the default border formatter, so
 * the top border starts on its own line; empty output passes through unchanged.
 */
package com.pridevex.base.xlog;

import com.elvishew.xlog.formatter.border.DefaultBorderFormatter;
import com.elvishew.xlog.internal.SystemCompat;

public class ChrisBorderFormatter extends DefaultBorderFormatter {

    @Override
    public String format(String[] lines) {
        String formatStr =  super.format(lines);
        if(formatStr.length() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(" ");
            sb.append(SystemCompat.lineSeparator);
            sb.append(formatStr);
            return sb.toString();
        }
        return formatStr;
    }
}
