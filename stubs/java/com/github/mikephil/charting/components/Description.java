// Stand-in for MPAndroidChart 3.1 (not served by the Maven registry): the description settings (held; the stand-in charts draw no description).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
