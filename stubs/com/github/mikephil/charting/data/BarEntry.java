/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.highlight.Range;

/**
 * A bar. A stacked bar holds several values: its y is their sum, and its ranges are the spans the
 * parts cover, positive parts stacked upwards from 0 and negative parts downwards.
 */
public class BarEntry extends Entry {
    private float[] mYVals;
    private Range[] mRanges;
    private float mPositiveSum;
    private float mNegativeSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        setVals(vals);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        setVals(vals);
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) for (float v : vals) sum += v;
        return sum;
    }

    private void setVals(float[] vals) {
        mYVals = vals;
        mPositiveSum = 0f;
        mNegativeSum = 0f;
        if (vals == null) {
            mRanges = null;
            return;
        }
        mRanges = new Range[vals.length];
        float negRemain = 0f;
        float posRemain = 0f;
        for (int i = 0; i < vals.length; i++) {
            float value = vals[i];
            if (value < 0) {
                mRanges[i] = new Range(negRemain, negRemain + value);
                negRemain += value;
                mNegativeSum += -value;
            } else {
                mRanges[i] = new Range(posRemain, posRemain + value);
                posRemain += value;
                mPositiveSum += value;
            }
        }
    }

    public float[] getYVals() {
        return mYVals;
    }

    public void setVals(float[] vals, boolean unused) {
        setY(sum(vals));
        setVals(vals);
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    public Range[] getRanges() {
        return mRanges;
    }

    public float getPositiveSum() {
        return mPositiveSum;
    }

    public float getNegativeSum() {
        return mNegativeSum;
    }

    @Override
    public BarEntry copy() {
        BarEntry copy = mYVals == null ? new BarEntry(getX(), getY(), getData())
                : new BarEntry(getX(), mYVals.clone(), getData());
        return copy;
    }
}
