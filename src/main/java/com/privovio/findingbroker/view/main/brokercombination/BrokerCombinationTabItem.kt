package com.privovio.findingbroker.view.main.brokercombination

import com.privovio.findingbroker.internal.CombinationId

/** One tab of the combination page: a user's group. */
data class BrokerCombinationTabItem(
    val id: String,
    val name: String,
    val combinations: List<CombinationId>
)
