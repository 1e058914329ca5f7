/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The chart's size, its content area (the chart minus the offsets for axes and labels) and the
 * touch matrix that holds the user's zoom and pan. The touch matrix works in content coordinates:
 * (0, 0) is the content area's top left corner.
 */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMinScaleY = 1f;
    private float mMaxScaleY = Float.MAX_VALUE;
    private final float[] values = new float[9];

    public void setChartDimens(float width, float height) {
        float left = offsetLeft();
        float top = offsetTop();
        float right = offsetRight();
        float bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0f && mChartHeight > 0f;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
        limitTransAndScale(mMatrixTouch);
    }

    public float offsetLeft() {
        return mContentRect.left;
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float offsetTop() {
        return mContentRect.top;
    }

    public float offsetBottom() {
        return mChartHeight - mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public MPPointF getContentCenter() {
        return MPPointF.getInstance(mContentRect.centerX(), mContentRect.centerY());
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public boolean isInBoundsLeft(float x) {
        return x >= mContentRect.left - 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= mContentRect.right + 1f;
    }

    public boolean isInBoundsTop(float y) {
        return y >= mContentRect.top - 1f;
    }

    public boolean isInBoundsBottom(float y) {
        return y <= mContentRect.bottom + 1f;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Takes over newMatrix (limited to the allowed zoom and pan) and redraws the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate && chart != null) chart.invalidate();
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    /** Keeps the scale within its limits and the pan within the zoomed content. */
    public void limitTransAndScale(Matrix matrix) {
        matrix.getValues(values);
        float scaleX = Math.min(Math.max(values[Matrix.MSCALE_X], mMinScaleX), mMaxScaleX);
        float scaleY = Math.min(Math.max(values[Matrix.MSCALE_Y], mMinScaleY), mMaxScaleY);
        float width = mContentRect.width();
        float height = mContentRect.height();
        float minTransX = -width * (scaleX - 1f);
        float minTransY = -height * (scaleY - 1f);
        values[Matrix.MSCALE_X] = scaleX;
        values[Matrix.MSCALE_Y] = scaleY;
        // The pan is held between the zoomed content's edges and 0, with no extra drag offset;
        // MPAndroidChart adds configurable drag offsets that let the content be pulled past its
        // edges.
        values[Matrix.MTRANS_X] = Math.min(Math.max(values[Matrix.MTRANS_X], minTransX), 0f);
        values[Matrix.MTRANS_Y] = Math.min(Math.max(values[Matrix.MTRANS_Y], minTransY), 0f);
        matrix.setValues(values);
    }

    /** Pans so that the given pixel point comes to the middle of the content area. */
    public void centerViewPort(float[] transformedPts, View view) {
        Matrix save = new Matrix(mMatrixTouch);
        save.postTranslate(mContentRect.centerX() - transformedPts[0], mContentRect.centerY() - transformedPts[1]);
        refresh(save, view, true);
    }

    /** The touch matrix zoomed by the factors around the pixel point x, y. */
    public Matrix zoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = new Matrix(mMatrixTouch);
        save.postScale(scaleX, scaleY, x - mContentRect.left, y - mContentRect.top);
        return save;
    }

    /**
     * Starts from the identity and limits it, so a minimum scale above 1 survives here;
     * MPAndroidChart's fitScreen first resets both minimum scales to 1.
     */
    public Matrix fitScreen() {
        Matrix save = new Matrix();
        limitTransAndScale(save);
        return save;
    }

    public void setMinimumScaleX(float xScale) {
        mMinScaleX = Math.max(xScale, 1f);
        limitTransAndScale(mMatrixTouch);
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
        limitTransAndScale(mMatrixTouch);
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        mMinScaleX = Math.max(minScaleX, 1f);
        mMaxScaleX = maxScaleX == 0f ? Float.MAX_VALUE : maxScaleX;
        limitTransAndScale(mMatrixTouch);
    }

    public void setMinimumScaleY(float yScale) {
        mMinScaleY = Math.max(yScale, 1f);
        limitTransAndScale(mMatrixTouch);
    }

    public void setMaximumScaleY(float yScale) {
        mMaxScaleY = yScale == 0f ? Float.MAX_VALUE : yScale;
        limitTransAndScale(mMatrixTouch);
    }

    public float getMinScaleX() {
        return mMinScaleX;
    }

    public float getMaxScaleX() {
        return mMaxScaleX;
    }

    public float getMinScaleY() {
        return mMinScaleY;
    }

    public float getMaxScaleY() {
        return mMaxScaleY;
    }

    private float value(int index) {
        mMatrixTouch.getValues(values);
        return values[index];
    }

    public float getScaleX() {
        return value(Matrix.MSCALE_X);
    }

    public float getScaleY() {
        return value(Matrix.MSCALE_Y);
    }

    public float getTransX() {
        return value(Matrix.MTRANS_X);
    }

    public float getTransY() {
        return value(Matrix.MTRANS_Y);
    }

    /**
     * Fully zoomed out means a scale of at most 1.0001 here, whatever the minimum scale is;
     * MPAndroidChart compares the scale with the minimum scale and answers false whenever that
     * minimum is above 1.
     */
    public boolean isFullyZoomedOutX() {
        return getScaleX() <= 1.0001f;
    }

    public boolean isFullyZoomedOutY() {
        return getScaleY() <= 1.0001f;
    }

    public boolean isFullyZoomedOut() {
        return isFullyZoomedOutX() && isFullyZoomedOutY();
    }

    public boolean canZoomOutMoreX() {
        return getScaleX() > mMinScaleX;
    }

    public boolean canZoomInMoreX() {
        return getScaleX() < mMaxScaleX;
    }
}
