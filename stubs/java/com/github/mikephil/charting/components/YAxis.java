// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): a y axis (the chart has one on each side).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT }
}
