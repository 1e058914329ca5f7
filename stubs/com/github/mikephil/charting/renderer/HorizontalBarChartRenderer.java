/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Bars lying on their side: a bar's value runs to the right, its x upwards. */
public class HorizontalBarChartRenderer extends BarChartRenderer {
    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void barRect(RectF rect, float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        rect.set(Math.min(y1, y2), x + barWidthHalf, Math.max(y1, y2), x - barWidthHalf);
        trans.rectToPixelPhaseHorizontal(rect, mAnimator.getPhaseY());
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float half = mChart.getBarData().getBarWidth() / 2f;
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        // No bar shadow, border or gradient is drawn here, even when the data set turns them on,
        // unlike the library's renderer.
        for (int j = 0; j < count; j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            barRect(mBarRect, e.getX(), 0f, 0f, half, trans);
            if (!mViewPortHandler.isInBoundsTop(mBarRect.bottom) || !mViewPortHandler.isInBoundsBottom(mBarRect.top)) continue;
            if (e.getRanges() != null) {
                for (int k = 0; k < e.getRanges().length; k++) {
                    barRect(mBarRect, e.getX(), e.getRanges()[k].from, e.getRanges()[k].to, half, trans);
                    mRenderPaint.setColor(dataSet.getColor(k));
                    c.drawRect(mBarRect, mRenderPaint);
                }
            } else {
                barRect(mBarRect, e.getX(), e.getY(), 0f, half, trans);
                mRenderPaint.setColor(dataSet.getColor(j));
                c.drawRect(mBarRect, mRenderPaint);
            }
        }
    }

    @Override
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        mBarRect.set(y1, x - barWidthHalf, y2, x + barWidthHalf);
        trans.rectToPixelPhaseHorizontal(mBarRect, mAnimator.getPhaseY());
    }

    @Override
    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerY(), bar.right);
    }

    /** Each bar's value to the right of its end. */
    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null || !isDrawingValuesAllowed(mChart)) return;
        for (IBarDataSet set : barData.getDataSets()) {
            if (!shouldDrawValues(set) || !set.isDrawValuesEnabled()) continue;
            applyValueTextStyle(set);
            mValuePaint.setTextAlign(Paint.Align.LEFT);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                MPPointD p = trans.getPixelForValues(e.getY() * mAnimator.getPhaseY(), e.getX());
                // Every label goes 4 px to the right of the value's end, on the bar's centre line.
                // The library's above-bar setting, its flip for negative values and its labels for
                // each stack part are ignored, and entries out of view are not skipped.
                drawValue(c, set.getValueFormatter().getBarLabel(e), (float) p.x + 4f, (float) p.y, set.getValueTextColor(j));
            }
            mValuePaint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
