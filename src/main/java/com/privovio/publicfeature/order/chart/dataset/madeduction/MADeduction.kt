package com.privovio.publicfeature.order.chart.dataset.madeduction

import com.privovio.publicfeature.order.ext.dpToPx
import kotlin.math.sqrt

// 三角形標記，預設高度為正三角形的高
data class MADeduction(
    val color : Int,
    val value : Int,
    val width: Float = 8.dpToPx(),
    val height: Float = ((width / 2f) * sqrt(3f))
)
