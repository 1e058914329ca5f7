package com.privovio.publicfeature.utils.android.extension

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to px, with the system display density.
 */
fun Number.dpToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * px to dp, with the system display density.
 */
fun Number.pxToDp(): Float = this.toFloat() / Resources.getSystem().displayMetrics.density
