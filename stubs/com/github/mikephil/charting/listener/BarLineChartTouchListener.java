/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Touch handling of charts with axes: one finger drags (or, when the chart cannot scroll and
 * highlighting per drag is on, moves the highlight), two fingers zoom, a tap highlights, a double
 * tap zooms in.
 */
public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>> {
    private Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private float mTouchStartX;
    private float mTouchStartY;
    private float mMidX;
    private float mMidY;
    private float mSavedDist = 1f;
    private final float mDragTriggerDist;

    public BarLineChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,
                                     Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the gesture detector here, even in the middle of a drag or zoom. The
        // library feeds it events only while no drag or zoom is under way.
        mGestureDetector.onTouchEvent(event);
        ViewPortHandler vph = mChart.getViewPortHandler();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                mSavedMatrix.set(mMatrix);
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mTouchMode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && (mChart.isScaleXEnabled() || mChart.isScaleYEnabled())) {
                    mSavedDist = spacing(event);
                    if (mSavedDist > 10f) {
                        mSavedMatrix.set(mMatrix);
                        mMidX = (event.getX(0) + event.getX(1)) / 2f;
                        mMidY = (event.getY(0) + event.getY(1)) / 2f;
                        // Without pinch zoom, this stub always picks x zoom. The library picks
                        // Y_ZOOM when only y scaling is enabled, or when the fingers are further
                        // apart vertically than horizontally.
                        mTouchMode = mChart.isPinchZoomEnabled() ? PINCH_ZOOM : X_ZOOM;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    performDrag(event);
                } else if (mTouchMode == X_ZOOM || mTouchMode == PINCH_ZOOM) {
                    performZoom(event);
                } else if (mTouchMode == NONE
                        && Math.hypot(event.getX() - mTouchStartX, event.getY() - mTouchStartY) > mDragTriggerDist) {
                    boolean canScroll = mChart.isDragEnabled() && !(mChart.isFullyZoomedOut() && mChart.isHighlightPerDragEnabled());
                    if (canScroll) {
                        mLastGesture = ChartGesture.DRAG;
                        mTouchMode = DRAG;
                    } else if (mChart.isHighlightPerDragEnabled()) {
                        mLastGesture = ChartGesture.DRAG;
                        Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
                        if (h != null && !h.equalTo(mLastHighlighted)) {
                            mLastHighlighted = h;
                            mChart.highlightValue(h, true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = POST_ZOOM;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                // Lifting the finger only ends the gesture here. The library can also keep a drag
                // sliding after release when drag deceleration is enabled.
                endAction(event);
                break;
            default:
                break;
        }
        mMatrix = vph.refresh(mMatrix, mChart, true);
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private void performDrag(MotionEvent event) {
        mMatrix.set(mSavedMatrix);
        float dX = mChart.isDragXEnabled() ? event.getX() - mTouchStartX : 0f;
        float dY = mChart.isDragYEnabled() ? event.getY() - mTouchStartY : 0f;
        mMatrix.postTranslate(dX, dY);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartTranslate(event, dX, dY);
    }

    private void performZoom(MotionEvent event) {
        if (event.getPointerCount() < 2) return;
        float distance = spacing(event);
        if (distance <= 10f) return;
        float scale = distance / mSavedDist;
        float scaleX = mChart.isScaleXEnabled() ? scale : 1f;
        float scaleY = mTouchMode == PINCH_ZOOM && mChart.isScaleYEnabled() ? scale : 1f;
        ViewPortHandler vph = mChart.getViewPortHandler();
        mMatrix.set(mSavedMatrix);
        mMatrix.postScale(scaleX, scaleY, mMidX - vph.contentLeft(), mMidY - vph.contentTop());
        mLastGesture = mTouchMode == PINCH_ZOOM ? ChartGesture.PINCH_ZOOM : ChartGesture.X_ZOOM;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartScale(event, scaleX, scaleY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e);
        if (mChart.isHighlightPerTapEnabled()) {
            performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartLongPressed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartDoubleTapped(e);
        if (mChart.isDoubleTapToZoomEnabled() && mChart.getData() != null) {
            mChart.zoom(mChart.isScaleXEnabled() ? 1.4f : 1f, mChart.isScaleYEnabled() ? 1.4f : 1f, e.getX(), e.getY());
            mMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartFling(e1, e2, velocityX, velocityY);
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
