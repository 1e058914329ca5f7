/*
 * Pairs a K and D value with an integer position index.
 */
package com.privovio.publicfeature.feature.common.model.klinesubchart.data

data class KdValue(
    val index: Int,
    val kValue: Float,
    val dValue: Float
)
