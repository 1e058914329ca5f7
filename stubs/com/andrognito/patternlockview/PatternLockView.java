package com.andrognito.patternlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the pattern-lock view library (not served): a plain View, so the hodor layouts
 * inflate and their ViewBinding classes bind.
 */
public class PatternLockView extends View {

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
