/*
 * Immutable value with the same five fields as RepositoryFundId1681: combination ID, broker name
 * and three flags.
 */
package com.privovio.findingbroker.repositoryusecase.fundid.id1681

import com.privovio.findingbroker.internal.CombinationId

data class RepositoryFundId1681Detail(
    val combinationId: CombinationId,
    val brokerName: String,
    val isGeography: Boolean,
    val isTomorrowTrade: Boolean,
    val isDateTrade: Boolean
)
