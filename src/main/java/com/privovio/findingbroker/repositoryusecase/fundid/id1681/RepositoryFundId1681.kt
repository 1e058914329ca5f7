/*
 * Holds one broker's combination ID, its name and three boolean flags as an immutable value.
 */
package com.privovio.findingbroker.repositoryusecase.fundid.id1681

import com.privovio.findingbroker.internal.CombinationId

data class RepositoryFundId1681(
    val combinationId: CombinationId,
    val brokerName: String,
    val isGeography: Boolean,
    val isTomorrowTrade: Boolean,
    val isDateTrade: Boolean
)
