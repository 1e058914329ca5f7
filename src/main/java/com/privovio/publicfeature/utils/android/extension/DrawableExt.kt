/*
 * Tints a drawable with a color filter built by AndroidX compat from a color and a blend mode,
 * which defaults to SRC_ATOP.
 */
package com.privovio.publicfeature.utils.android.extension

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

fun Drawable.setCompatColorFilter(
    @ColorInt color: Int,
    mode: BlendModeCompat = BlendModeCompat.SRC_ATOP
) {
    this.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)
}
