/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

/**
 * Turns chart values into pixels and back: the value matrix maps the axis ranges onto the content
 * area, the view port's touch matrix adds zoom and pan, the offset matrix moves it to the content
 * area's place in the view.
 */
public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;
    private final Matrix mPixelToValue = new Matrix();
    private final Matrix mValueToPixel = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Maps x in [xChartMin, xChartMin + deltaX] and y in [yChartMin, yChartMin + deltaY] onto the content area. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = deltaX == 0f ? 1f : mViewPortHandler.contentWidth() / deltaX;
        float scaleY = deltaY == 0f ? 1f : mViewPortHandler.contentHeight() / deltaY;
        if (Float.isInfinite(scaleX) || Float.isNaN(scaleX)) scaleX = 0f;
        if (Float.isInfinite(scaleY) || Float.isNaN(scaleY)) scaleY = 0f;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
        mMatrixValueToPx.postTranslate(0f, mViewPortHandler.contentHeight());
    }

    /** Moves the content to its place in the view; inverted turns the y direction around. */
    public void prepareMatrixOffset(boolean inverted) {
        mMatrixOffset.reset();
        if (inverted) {
            mMatrixOffset.postScale(1f, -1f);
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                    mViewPortHandler.offsetTop() + mViewPortHandler.contentHeight());
        } else {
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(), mViewPortHandler.offsetTop());
        }
    }

    private Matrix valueToPixel() {
        mValueToPixel.set(mMatrixValueToPx);
        mValueToPixel.postConcat(mViewPortHandler.getMatrixTouch());
        mValueToPixel.postConcat(mMatrixOffset);
        return mValueToPixel;
    }

    public Matrix getValueToPixelMatrix() {
        return new Matrix(valueToPixel());
    }

    public Matrix getValueMatrix() {
        return mMatrixValueToPx;
    }

    public Matrix getOffsetMatrix() {
        return mMatrixOffset;
    }

    public void pointValuesToPixel(float[] pts) {
        valueToPixel().mapPoints(pts);
    }

    public void pixelsToValue(float[] pixels) {
        valueToPixel().invert(mPixelToValue);
        mPixelToValue.mapPoints(pixels);
    }

    public void pathValueToPixel(Path path) {
        path.transform(valueToPixel());
    }

    public void rectValueToPixel(RectF r) {
        valueToPixel().mapRect(r);
    }

    /** The rect's top and bottom are values scaled by phaseY (the animation) before mapping. */
    public void rectToPixelPhase(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        rectValueToPixel(r);
    }

    /** As rectToPixelPhase for horizontal bars, whose value runs along the rect's left and right. */
    public void rectToPixelPhaseHorizontal(RectF r, float phaseY) {
        r.left *= phaseY;
        r.right *= phaseY;
        rectValueToPixel(r);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        MPPointD out = MPPointD.getInstance(0, 0);
        getValuesByTouchPoint(x, y, out);
        return out;
    }

    public void getValuesByTouchPoint(float x, float y, MPPointD outputPoint) {
        float[] pts = {x, y};
        pixelsToValue(pts);
        outputPoint.x = pts[0];
        outputPoint.y = pts[1];
    }

    /** Pixel positions (x, high) of the candles from index from to index to. */
    public float[] generateTransformedValuesCandle(ICandleDataSet data, float phaseX, float phaseY, int from, int to) {
        int count = Math.max(0, (int) ((to - from) * phaseX) + 1);
        float[] values = new float[count * 2];
        for (int j = 0; j < count; j++) {
            CandleEntry e = data.getEntryForIndex(from + j);
            if (e != null) {
                values[j * 2] = e.getX();
                values[j * 2 + 1] = e.getHigh() * phaseY;
            }
        }
        pointValuesToPixel(values);
        return values;
    }
}
