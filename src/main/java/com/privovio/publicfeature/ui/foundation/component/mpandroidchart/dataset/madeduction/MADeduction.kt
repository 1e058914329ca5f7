/*
 * Holds one marker's color, integer value and size.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.madeduction

import com.privovio.publicfeature.utils.android.extension.dpToPx
import kotlin.math.sqrt

data class MADeduction(
    val color: Int,
    val value: Int,
    val width: Float = 8.dpToPx(),
    val height: Float = width.div(2) * sqrt(3f)
)
