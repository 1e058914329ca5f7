/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each line as straight segments from entry to entry (stepped lines go across, then up or
 * down), the fill below it down to the axis minimum, a circle on each entry and the value labels.
 * The lines go into a bitmap of the chart's size that is then drawn onto the canvas.
 */
public class LineChartRenderer extends LineRadarRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    protected Canvas mBitmapCanvas;
    protected Bitmap mDrawBitmap;
    protected Path mGenerateFilledPathBuffer = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        LineData lineData = mChart.getLineData();
        if (width <= 0 || height <= 0 || lineData == null) return;
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
        c.drawBitmap(mDrawBitmap, 0f, 0f, mRenderPaint);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) return;
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        // Every mode, the Bézier ones included, is drawn with straight or stepped segments here,
        // where the library draws curves for the Bézier modes.
        drawLinear(c, dataSet);
        mRenderPaint.setPathEffect(null);
    }

    /** One segment per pair of neighbouring entries in view, in the colour of its first entry. */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        boolean stepped = dataSet.getMode() == LineDataSet.Mode.STEPPED;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mXBounds.set(mChart, dataSet);
        if (dataSet.isDrawFilledEnabled() && dataSet.getEntryCount() > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds);
        }
        Canvas canvas = mBitmapCanvas != null ? mBitmapCanvas : c;
        int last = mXBounds.min + mXBounds.range;
        for (int j = mXBounds.min; j < last; j++) {
            Entry e1 = dataSet.getEntryForIndex(j);
            Entry e2 = dataSet.getEntryForIndex(j + 1);
            float[] pts = stepped
                    ? new float[]{e1.getX(), e1.getY() * phaseY, e2.getX(), e1.getY() * phaseY,
                    e2.getX(), e1.getY() * phaseY, e2.getX(), e2.getY() * phaseY}
                    : new float[]{e1.getX(), e1.getY() * phaseY, e2.getX(), e2.getY() * phaseY};
            trans.pointValuesToPixel(pts);
            if (!mViewPortHandler.isInBoundsRight(pts[0])) break;
            if (!mViewPortHandler.isInBoundsLeft(pts[pts.length - 2])) continue;
            mRenderPaint.setColor(dataSet.getColor(j));
            canvas.drawLines(pts, mRenderPaint);
        }
    }

    /** Fills the area between the entries in bounds and the axis minimum. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        Path path = mGenerateFilledPathBuffer;
        path.reset();
        float phaseY = mAnimator.getPhaseY();
        // The fill always reaches down to the axis minimum and runs straight between entries, even
        // for stepped lines. The library takes the fill line from the data set's fill formatter
        // and steps the fill edge too.
        float fillMin = mChart.getAxis(dataSet.getAxisDependency()).getAxisMinimum();
        int last = bounds.min + bounds.range;
        Entry first = dataSet.getEntryForIndex(bounds.min);
        path.moveTo(first.getX(), fillMin);
        for (int j = bounds.min; j <= last; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            path.lineTo(e.getX(), e.getY() * phaseY);
        }
        path.lineTo(dataSet.getEntryForIndex(last).getX(), fillMin);
        path.close();
        trans.pathValueToPixel(path);
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) drawFilledPath(c, path, drawable);
        else drawFilledPath(c, path, dataSet.getFillColor(), dataSet.getFillAlpha());
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || !isDrawingValuesAllowed(mChart)) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!shouldDrawValues(set) || set.getEntryCount() < 1 || !set.isDrawValuesEnabled()) continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // This gap differs from the library, which lifts labels by 1.75 times the circle
            // radius (halved when circles are off) instead of the radius plus half the text size.
            float offset = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + mValuePaint.getTextSize() / 2f;
            mXBounds.set(mChart, set);
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = set.getEntryForIndex(j);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                float x = (float) p.x;
                float y = (float) p.y;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                drawValue(c, set.getValueFormatter().getPointLabel(e), x, y - offset, set.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() < 1) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            mCirclePaintInner.setColor(set.getCircleHoleColor());
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = set.getEntryForIndex(j);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                float x = (float) p.x;
                float y = (float) p.y;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                mRenderPaint.setColor(set.getCircleColor(j));
                c.drawCircle(x, y, set.getCircleRadius(), mRenderPaint);
                // A hole colour of ColorTemplate.COLOR_NONE is simply painted here, which leaves a
                // solid circle, where the library cuts a see-through hole.
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    c.drawCircle(x, y, set.getCircleHoleRadius(), mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || indices == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD p = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) p.x, (float) p.y);
            drawHighlightLines(c, (float) p.x, (float) p.y, set);
        }
    }
}
