/*
 * Holds one dated price bar: high, low, close and volume as a Float.
 */
package com.privovio.publicfeature.feature.common.model.klinesubchart.data

import java.util.Calendar

data class KdDatum(
    val date: Calendar,
    val highestPrice: Float,
    val lowestPrice: Float,
    val closingPrice: Float,
    val totalVolume: Float
)
