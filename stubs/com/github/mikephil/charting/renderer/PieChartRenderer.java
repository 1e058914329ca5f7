/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the slices as arcs, a highlighted slice moved out by the selection shift, the hole, and
 * each slice's value (its share in percent when the chart shows percentages), inside the slice or
 * at the end of a line out of it, and its label.
 */
public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mEntryLabelsPaint;
    protected Paint mValueLinePaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(mValuePaint.getTextSize());
        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintHole() {
        return mHolePaint;
    }

    @Override
    public void initBuffers() {
    }

    private float startAngle(int index) {
        float before = index == 0 ? 0f : mChart.getAbsoluteAngles()[index - 1];
        return mChart.getRotationAngle() + before * mAnimator.getPhaseY();
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || !set.isVisible()) return;
        float[] angles = mChart.getDrawAngles();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length && i < set.getEntryCount(); i++) {
            // Slice space is taken off each slice's end as one tenth of its value in degrees,
            // while the library turns the space, in pixels, into an angle using the radius.
            float sweep = angles[i] * mAnimator.getPhaseY() - set.getSliceSpace() / 10f;
            if (sweep <= 0f) continue;
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(mChart.getCircleBox(), startAngle(i), sweep, true, mRenderPaint);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || indices == null) return;
        float[] angles = mChart.getDrawAngles();
        RectF box = new RectF(mChart.getCircleBox());
        box.inset(-set.getSelectionShift(), -set.getSelectionShift());
        for (Highlight h : indices) {
            int i = (int) h.getX();
            if (i < 0 || i >= angles.length || !set.isHighlightEnabled()) continue;
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(box, startAngle(i), angles[i] * mAnimator.getPhaseY(), true, mRenderPaint);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        // Only the hole is drawn here; the library also draws the transparent circle round the
        // hole and the centre text.
        if (!mChart.isDrawHoleEnabled()) return;
        MPPointF center = mChart.getCenterCircleBox();
        c.drawCircle(center.x, center.y, mChart.getRadius() * mChart.getHoleRadius() / 100f, mHolePaint);
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) return;
        float sum = data.getYValueSum();
        MPPointF center = mChart.getCenterCircleBox();
        float hole = mChart.isDrawHoleEnabled() ? mChart.getHoleRadius() / 100f : 0f;
        // With the hole off, labels sit at half the radius here, while the library places them at
        // 0.64 of it.
        float labelRadius = mChart.getRadius() * (hole + (1f - hole) / 2f);
        float[] angles = mChart.getDrawAngles();
        applyValueTextStyle(set);
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = mChart.getRadius();
        // All value lines take the data set's first colour here, not the data set's value-line
        // colour as in the library.
        mValueLinePaint.setColor(set.getColor());
        for (int i = 0; i < set.getEntryCount() && i < angles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(startAngle(i) + angles[i] * mAnimator.getPhaseY() / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float x = center.x + labelRadius * cos;
            float y = center.y + labelRadius * sin;
            if (outside) {
                float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float end = radius * (1f + set.getValueLinePart1Length());
                float x1 = center.x + end * cos;
                y = center.y + end * sin;
                x = x1 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                c.drawLine(center.x + start * cos, center.y + start * sin, x1, y, mValueLinePaint);
                c.drawLine(x1, y, x, y, mValueLinePaint);
            }
            if (set.isDrawValuesEnabled()) {
                float value = mChart.getUsePercentValues() && sum != 0f ? e.getY() / sum * 100f : e.getY();
                drawValue(c, set.getValueFormatter().getPieLabel(value, e), x, y, set.getValueTextColor(i));
            }
            if (mChart.isDrawEntryLabelsEnabled() && e.getLabel() != null) {
                c.drawText(e.getLabel(), x, y + mValuePaint.getTextSize(), mEntryLabelsPaint);
            }
        }
    }
}
