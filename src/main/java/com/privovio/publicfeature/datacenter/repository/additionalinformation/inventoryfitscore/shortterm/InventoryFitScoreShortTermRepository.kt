/*
 * Declares how to fetch short-term inventory fit scores for a list of commodity ids, returned
 * inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.shortterm

import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.shortterm.data.RepoInventoryFitScoreShortTermRes

internal interface InventoryFitScoreShortTermRepository {

    suspend fun getData(commodityIds: List<String>): Result<RepoInventoryFitScoreShortTermRes>
}
