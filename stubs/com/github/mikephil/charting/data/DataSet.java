/*
 * Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: only the classes and members this project calls, written from its callers.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Entries sorted by x, their x and y range, and how they and their value labels look. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    /** Which neighbour a search for an x value between two entries takes. */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;
    protected List<Integer> mColors = new ArrayList<>();
    protected List<Integer> mValueColors = new ArrayList<>();
    protected boolean mHighlightEnabled = true;
    protected ValueFormatter mValueFormatter;
    protected Typeface mValueTypeface;
    protected float mValueTextSize = Utils.convertDpToPixel(17f);
    protected boolean mDrawValues = true;
    protected boolean mDrawIcons = true;
    protected boolean mVisible = true;
    private String mLabel;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        mLabel = label;
        mValues = values == null ? new ArrayList<>() : values;
        // This default colour differs from MPAndroidChart's, which is rgb(140, 234, 255); the
        // black value text colour is the same.
        mColors.add(Color.rgb(70, 130, 180));
        mValueColors.add(Color.BLACK);
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        if (mValues == null) return;
        for (T e : mValues) calcMinMax(e);
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        if (mValues == null || mValues.isEmpty()) return;
        int from = getEntryIndex(fromX, Float.NaN, Rounding.DOWN);
        int to = getEntryIndex(toX, Float.NaN, Rounding.UP);
        for (int i = Math.max(0, from); i <= to && i < mValues.size(); i++) calcMinMaxY(mValues.get(i));
    }

    protected void calcMinMax(T e) {
        if (e == null) return;
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        calcMinMaxY(e);
    }

    protected void calcMinMaxY(T e) {
        mYMin = Math.min(mYMin, e.getY());
        mYMax = Math.max(mYMax, e.getY());
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        calcMinMax();
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    /**
     * The index of the entry at xValue; between two entries, rounding picks the neighbour. Among
     * entries that share that x, the one whose y is closest to closestToY (unless NaN). -1 for an
     * empty set.
     */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        int size = mValues == null ? 0 : mValues.size();
        if (size == 0) return -1;
        int low = 0;
        int high = size;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mValues.get(mid).getX() < xValue) low = mid + 1;
            else high = mid;
        }
        int index;
        if (low < size && mValues.get(low).getX() == xValue) {
            index = low;
        } else if (rounding == Rounding.UP) {
            index = Math.min(low, size - 1);
        } else if (rounding == Rounding.DOWN) {
            index = Math.max(low - 1, 0);
        } else if (low == 0) {
            index = 0;
        } else if (low == size) {
            index = size - 1;
        } else {
            float below = xValue - mValues.get(low - 1).getX();
            float above = mValues.get(low).getX() - xValue;
            index = above < below ? low : low - 1;
        }
        if (!Float.isNaN(closestToY)) {
            float x = mValues.get(index).getX();
            int first = index;
            while (first > 0 && mValues.get(first - 1).getX() == x) first--;
            int best = first;
            for (int i = first; i < size && mValues.get(i).getX() == x; i++) {
                if (Math.abs(mValues.get(i).getY() - closestToY) < Math.abs(mValues.get(best).getY() - closestToY)) {
                    best = i;
                }
            }
            index = best;
        }
        return index;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index < 0 ? null : mValues.get(index);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        for (T e : mValues) if (e.getX() == xValue) entries.add(e);
        return entries;
    }

    @Override
    public int getEntryIndex(Entry e) {
        return mValues.indexOf(e);
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) return false;
        int index = mValues.size();
        while (index > 0 && mValues.get(index - 1).getX() > e.getX()) index--;
        mValues.add(index, e);
        calcMinMax(e);
        return true;
    }

    @Override
    public boolean removeEntry(T e) {
        boolean removed = mValues.remove(e);
        if (removed) calcMinMax();
        return removed;
    }

    public boolean contains(T e) {
        return mValues.contains(e);
    }

    @Override
    public void clear() {
        mValues.clear();
        calcMinMax();
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public void setLabel(String label) {
        mLabel = label;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    /** The colour of entry index; the colours repeat when there are fewer than entries. */
    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int c : colors) mColors.add(c);
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void addColor(int color) {
        mColors.add(color);
    }

    public void resetColors() {
        mColors = new ArrayList<>();
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    /** The caller's formatter, or one that shows one decimal place. */
    @Override
    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            // MPAndroidChart hands out a shared default formatter without storing it, so
            // needsFormatter stays true there; this stub keeps its own in the field.
            mValueFormatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Unlike MPAndroidChart's default formatter, which groups thousands (1234.5
                    // shows as 1,234.5), this gives 1234.5.
                    return String.format(Locale.US, "%.1f", value);
                }
            };
        }
        return mValueFormatter;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueColors = new ArrayList<>();
        mValueColors.add(color);
    }

    @Override
    public void setValueTextColors(List<Integer> colors) {
        mValueColors = colors;
    }

    @Override
    public int getValueTextColor() {
        return mValueColors.get(0);
    }

    @Override
    public int getValueTextColor(int index) {
        return mValueColors.get(index % mValueColors.size());
    }

    @Override
    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    @Override
    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    /** Size in dp. */
    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    @Override
    public boolean isDrawIconsEnabled() {
        return mDrawIcons;
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }
}
