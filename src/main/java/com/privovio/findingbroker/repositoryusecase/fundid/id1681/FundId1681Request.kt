package com.privovio.findingbroker.repositoryusecase.fundid.id1681

import com.privovio.findingbroker.internal.CombinationId

/**
 * 取得找出分點
 */
data class FundId1681Request(
    val yyyyMMdd: String,
    val combinationIds: List<CombinationId>
)
