/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a combined chart with one renderer per kind of data, in the chart's draw order. Each
 * renderer gets the highlights whose data index names its data.
 */
public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>(5);
    protected WeakReference<Chart> mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<>(chart);
        createRenderers();
    }

    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) return;
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case BUBBLE:
                    if (chart.getBubbleData() != null) mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    if (chart.getLineData() != null) mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null) mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null) mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
            }
        }
    }

    public List<DataRenderer> getSubRenderers() {
        return mRenderers;
    }

    public void setSubRenderers(List<DataRenderer> renderers) {
        mRenderers = renderers;
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) renderer.initBuffers();
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawValues(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawExtras(c);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null || chart.getData() == null || indices == null) return;
        CombinedData data = chart.getData();
        for (DataRenderer renderer : mRenderers) {
            ChartData<?> rendered = null;
            // Only bar, line and candle renderers are matched to their data, so scatter and bubble
            // renderers get the data index -1.
            if (renderer instanceof BarChartRenderer) rendered = chart.getBarData();
            else if (renderer instanceof LineChartRenderer) rendered = chart.getLineData();
            else if (renderer instanceof CandleStickChartRenderer) rendered = chart.getCandleData();
            int dataIndex = rendered == null ? -1 : data.getDataIndex(rendered);
            List<Highlight> own = new ArrayList<>();
            for (Highlight h : indices) {
                // The library also hands every renderer the highlights whose data index is -1;
                // this stub gives those only to renderers it could not match to their data.
                if (h != null && h.getDataIndex() == dataIndex) own.add(h);
            }
            if (!own.isEmpty()) renderer.drawHighlighted(c, own.toArray(new Highlight[0]));
        }
    }
}
