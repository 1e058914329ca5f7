/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Shortens large values with a suffix per power of a thousand: 96000 shows as 96k, 1500000 as 1.5m. */
public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat mFormat = new DecimalFormat("###,##0.#");

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int power = 0;
        while (Math.abs(v) >= 1000d && power < SUFFIX.length - 1) {
            v /= 1000d;
            power++;
        }
        return mFormat.format(v) + SUFFIX[power];
    }
}
