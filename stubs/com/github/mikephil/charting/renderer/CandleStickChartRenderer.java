/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each candle as a shadow line from low to high and a body from open to close, coloured
 * (and styled) by whether the price rose, fell or stayed.
 */
public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {
    protected CandleDataProvider mChart;
    private final RectF mBodyRect = new RectF();

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    private static int colorOr(int color, int fallback) {
        return color == CandleDataSet.COLOR_UNSET ? fallback : color;
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) return;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            float x = e.getX();
            float open = e.getOpen() * phaseY;
            float close = e.getClose() * phaseY;
            int color;
            Paint.Style style;
            if (open < close) {
                color = colorOr(dataSet.getIncreasingColor(), dataSet.getColor(j));
                style = dataSet.getIncreasingPaintStyle();
            } else if (open > close) {
                color = colorOr(dataSet.getDecreasingColor(), dataSet.getColor(j));
                style = dataSet.getDecreasingPaintStyle();
            } else {
                color = colorOr(dataSet.getNeutralColor(), dataSet.getColor(j));
                style = Paint.Style.STROKE;
            }
            // The shadow is one line from high to low and passes through the body, where it shows
            // inside a hollow body; the library stops its two shadow segments at the body's edges.
            float[] shadow = {x, e.getHigh() * phaseY, x, e.getLow() * phaseY};
            trans.pointValuesToPixel(shadow);
            if (!mViewPortHandler.isInBoundsRight(shadow[0])) break;
            if (!mViewPortHandler.isInBoundsLeft(shadow[0])) continue;
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(dataSet.getShadowColorSameAsCandle() ? color : colorOr(dataSet.getShadowColor(), color));
            c.drawLines(shadow, mRenderPaint);
            // Without a candle bar, this stub draws only the shadow, whereas the library also
            // draws a tick for the open on the left and one for the close on the right.
            if (!dataSet.getShowCandleBar()) continue;
            mBodyRect.set(x - 0.5f + barSpace, Math.max(open, close), x + 0.5f - barSpace, Math.min(open, close));
            trans.rectValueToPixel(mBodyRect);
            mRenderPaint.setColor(color);
            if (open == close) {
                c.drawLine(mBodyRect.left, mBodyRect.top, mBodyRect.right, mBodyRect.top, mRenderPaint);
            } else {
                mRenderPaint.setStyle(style);
                c.drawRect(mBodyRect, mRenderPaint);
            }
        }
    }

    /** The high of each candle in view, above it. */
    @Override
    public void drawValues(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null || !isDrawingValuesAllowed(mChart)) return;
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (!shouldDrawValues(set) || !set.isDrawValuesEnabled() || set.getEntryCount() < 1) continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                CandleEntry e = set.getEntryForIndex(j);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getHigh() * mAnimator.getPhaseY());
                float x = (float) p.x;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY((float) p.y)) continue;
                // The offset here is 5 pixels, while the library lifts the label by 5 dp.
                drawValue(c, set.getValueFormatter().getCandleLabel(e), x, (float) p.y - 5f, set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null || indices == null) return;
        for (Highlight high : indices) {
            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            float y = (e.getLow() + e.getHigh()) / 2f * mAnimator.getPhaseY();
            MPPointD p = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), y);
            high.setDraw((float) p.x, (float) p.y);
            drawHighlightLines(c, (float) p.x, (float) p.y, set);
        }
    }
}
