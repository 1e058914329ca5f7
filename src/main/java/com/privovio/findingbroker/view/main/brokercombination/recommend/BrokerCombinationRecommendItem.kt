/*
 * Row state for one recommended combination: its display order, the combination, and whether it is
 * selected, which defaults to true.
 */
package com.privovio.findingbroker.view.main.brokercombination.recommend

import com.privovio.findingbroker.internal.Combination

internal data class BrokerCombinationRecommendItem(
    val order: Int,
    val combination: Combination,
    val isSelected: Boolean = true
)
