// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): the legend settings (held; the stand-in charts draw no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
