/*
 * Pairs a broker with its display order and a selected flag, true by default.
 */
package com.privovio.findingbroker.view.main.brokertracker.recommend

import com.privovio.findingbroker.internal.Broker

internal data class BrokerTrackerRecommendItem(
    val order: Int,
    val broker: Broker,
    val isSelected: Boolean = true
)
