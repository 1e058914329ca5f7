/*
 * Pairs a calendar date with a non-null volume and price change.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.volume.data

import java.util.Calendar

data class KLineVolume(
    val date: Calendar,
    val volume: Long,
    val priceChange: Double
)
