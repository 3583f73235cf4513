// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): turns an axis value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    /** Default label: the value as Float prints it. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
