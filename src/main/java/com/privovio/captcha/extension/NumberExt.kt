/*
 * Converts any Number to pixels through TypedValue, using the whole device's display metrics
 * instead of an Activity's.
 */
package com.privovio.captcha.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * At density 2.0, 10 dp gives 20f.
 */
fun Number.dpToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * sp also follows the user's font scale, so the result differs from dpToPx whenever that scale
 * isn't 1.
 */
fun Number.spToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
