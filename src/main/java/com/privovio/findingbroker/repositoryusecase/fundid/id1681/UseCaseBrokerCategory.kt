package com.privovio.findingbroker.repositoryusecase.fundid.id1681

import com.privovio.findingbroker.internal.BrokerCategory
import com.privovio.findingbroker.internal.CombinationId

/**
 * 各家券商類別
 * @property categories 各家券商的類別
 *
 */
data class UseCaseBrokerCategory(
    val combinationId: CombinationId,
    val categories: List<BrokerCategory>
)
