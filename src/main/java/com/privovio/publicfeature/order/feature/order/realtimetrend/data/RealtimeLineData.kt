/*
 * Wraps the charting-library Entry list that forms the realtime price line.
 */
package com.privovio.publicfeature.order.feature.order.realtimetrend.data

import com.github.mikephil.charting.data.Entry

data class RealtimeLineData(
    val priceEntries: List<Entry>
)
