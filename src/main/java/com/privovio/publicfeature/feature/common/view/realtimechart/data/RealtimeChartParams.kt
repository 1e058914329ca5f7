/*
 * Carries the commodity identifier used to initialise a real-time chart.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.data

data class RealtimeChartParams(
    val commodityId: String
)
