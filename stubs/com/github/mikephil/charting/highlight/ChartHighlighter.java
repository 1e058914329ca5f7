/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the value a touch means: in each data set the entry nearest to the touch's x value, then
 * of those the one nearest to the touch point. In combined data the highlight names its part.
 */
public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> {
    protected T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    public Highlight getHighlight(float x, float y) {
        MPPointD pos = getValsForTouch(x, y);
        List<Highlight> highlights = getHighlightsAtXValue((float) pos.x, x, y);
        Highlight closest = null;
        double distance = Double.MAX_VALUE;
        // Any nearest highlight is returned here, however far from the touch it lies. The library
        // instead gives null when the nearest one is beyond the chart's maximum highlight
        // distance.
        for (Highlight h : highlights) {
            double d = Math.hypot(h.getXPx() - x, h.getYPx() - y);
            if (d < distance) {
                distance = d;
                closest = h;
            }
        }
        return closest;
    }

    protected MPPointD getValsForTouch(float x, float y) {
        return mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
    }

    protected List<Highlight> getHighlightsAtXValue(float xVal, float x, float y) {
        List<Highlight> highlights = new ArrayList<>();
        ChartData<?> data = mChart.getData();
        if (data == null) return highlights;
        // This stub handles combined data and the stack index in this one class. In the library
        // those come from its combined and bar highlighters, and plain ChartHighlighter leaves the
        // stack index at -1.
        if (data instanceof CombinedData) {
            List<? extends ChartData<?>> parts = ((CombinedData) data).getAllData();
            for (int i = 0; i < parts.size(); i++) addHighlights(parts.get(i), i, xVal, y, highlights);
        } else {
            addHighlights(data, -1, xVal, y, highlights);
        }
        return highlights;
    }

    private void addHighlights(ChartData<?> data, int dataIndex, float xVal, float touchY, List<Highlight> out) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarLineScatterCandleBubbleDataSet<?> set = (IBarLineScatterCandleBubbleDataSet<?>) data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            Entry closest = set.getEntryForXValue(xVal, Float.NaN, DataSet.Rounding.CLOSEST);
            if (closest == null) continue;
            for (Entry e : set.getEntriesForXValue(closest.getX())) {
                MPPointD px = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
                int stackIndex = stackIndex(e, set.getAxisDependency(), touchY);
                Highlight h = new Highlight(e.getX(), e.getY(), (float) px.x, (float) px.y, i, stackIndex, set.getAxisDependency());
                h.setDataIndex(dataIndex);
                out.add(h);
            }
        }
    }

    /** For a stacked bar (unless whole bars are highlighted), the part the touch is in; else -1. */
    private int stackIndex(Entry e, YAxis.AxisDependency axis, float touchY) {
        if (!(e instanceof BarEntry) || !((BarEntry) e).isStacked()) return -1;
        if (mChart instanceof BarDataProvider && ((BarDataProvider) mChart).isHighlightFullBarEnabled()) return -1;
        float value = (float) mChart.getTransformer(axis).getValuesByTouchPoint(0f, touchY).y;
        Range[] ranges = ((BarEntry) e).getRanges();
        for (int k = 0; k < ranges.length; k++) {
            if (ranges[k].contains(value) || (value >= ranges[k].to && value <= ranges[k].from)) return k;
        }
        return value > 0 ? ranges.length - 1 : 0;
    }
}
