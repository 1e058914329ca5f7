/*
 * Bundles a timeline count, the price line and three price levels, each of which may be null.
 */
package com.privovio.publicfeature.order.feature.order.realtimetrend.data

import java.math.BigDecimal

data class RealtimeTrendContent(
    val timelineCount: Int,
    val realtimeLineData: RealtimeLineData,
    val referencePrice: BigDecimal?,
    val limitUp: BigDecimal?,
    val limitDown: BigDecimal?
)
