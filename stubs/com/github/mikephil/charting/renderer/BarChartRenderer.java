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
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each bar as a rectangle from zero to its value, a stacked bar as one rectangle per part
 * in the part's colour; a highlighted bar is painted over in the highlight colour.
 */
public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint = new Paint();
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The library builds a bar buffer for each data set here, but this stub keeps no buffers, so
     * the method does nothing.
     */
    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible()) drawDataSet(c, set, i);
        }
    }

    /** The rectangle of one bar (or stack part) from y1 to y2, in pixels. */
    protected void barRect(RectF rect, float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        rect.set(x - barWidthHalf, Math.max(y1, y2), x + barWidthHalf, Math.min(y1, y2));
        trans.rectToPixelPhase(rect, mAnimator.getPhaseY());
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float half = mChart.getBarData().getBarWidth() / 2f;
        boolean drawBorder = dataSet.getBarBorderWidth() > 0f;
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        mShadowPaint.setColor(dataSet.getBarShadowColor());
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        for (int j = 0; j < count; j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            barRect(mBarRect, e.getX(), 0f, 0f, half, trans);
            if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) continue;
            if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) break;
            if (mChart.isDrawBarShadowEnabled()) {
                c.drawRect(mBarRect.left, mViewPortHandler.contentTop(), mBarRect.right, mViewPortHandler.contentBottom(), mShadowPaint);
            }
            Range[] ranges = e.getRanges();
            if (ranges != null) {
                for (int k = 0; k < ranges.length; k++) {
                    barRect(mBarRect, e.getX(), ranges[k].from, ranges[k].to, half, trans);
                    mRenderPaint.setColor(dataSet.getColor(k));
                    c.drawRect(mBarRect, mRenderPaint);
                    if (drawBorder) c.drawRect(mBarRect, mBarBorderPaint);
                }
            } else {
                barRect(mBarRect, e.getX(), e.getY(), 0f, half, trans);
                mRenderPaint.setColor(dataSet.getColor(j));
                c.drawRect(mBarRect, mRenderPaint);
                if (drawBorder) c.drawRect(mBarRect, mBarBorderPaint);
            }
        }
    }

    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        mBarRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2);
        trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
    }

    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null || indices == null) return;
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            float y1;
            float y2;
            // For a stacked bar with full-bar highlighting, this stub spans zero to the entry's y
            // (the sum of its parts), whereas the library spans from the negative sum to the
            // positive sum of the parts.
            if (e.isStacked() && high.getStackIndex() >= 0 && !mChart.isHighlightFullBarEnabled()) {
                Range range = e.getRanges()[high.getStackIndex()];
                y1 = range.from;
                y2 = range.to;
            } else {
                y1 = e.getY();
                y2 = 0f;
            }
            prepareBarHighlight(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);
            setHighlightDrawPos(high, mBarRect);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    /** Each bar's value above it (below it for negative values), or inside its end. */
    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null || !isDrawingValuesAllowed(mChart)) return;
        boolean above = mChart.isDrawValueAboveBarEnabled();
        float offset = Utils.convertDpToPixel(4.5f);
        for (IBarDataSet set : barData.getDataSets()) {
            if (!shouldDrawValues(set) || !set.isDrawValuesEnabled()) continue;
            applyValueTextStyle(set);
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // This stub draws one label per entry and no icons; the library draws a label for each
            // part of a stacked bar, and it also skips labels whose y lies outside the view.
            for (int j = 0; j < set.getEntryCount() * mAnimator.getPhaseX(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                float x = (float) p.x;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x)) continue;
                boolean negative = e.getY() < 0;
                float y = (float) p.y + ((above != negative) ? -offset : offset + textHeight);
                drawValue(c, set.getValueFormatter().getBarLabel(e), x, y, set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
