package com.privovio.findingbroker.repositoryusecase.customcombination

import com.privovio.findingbroker.internal.CombinationId

/** One of the user's combination groups: its id, name and stock/broker pairs in order. */
data class CustomCombinationGroup(
    val id: String,
    val name: String,
    val combinations: List<CombinationId>
)
