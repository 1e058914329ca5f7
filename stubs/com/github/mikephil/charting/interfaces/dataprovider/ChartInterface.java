/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

/** What renderers read from any chart. */
public interface ChartInterface {
    ChartData getData();

    float getXChartMin();

    float getXChartMax();

    int getMaxVisibleCount();
}
