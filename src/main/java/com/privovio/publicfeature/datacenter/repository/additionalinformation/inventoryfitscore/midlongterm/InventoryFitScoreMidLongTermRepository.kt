/*
 * Declares how callers fetch mid/long-term inventory fit scores for a list of commodity ids, with
 * failures returned inside Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.midlongterm

import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.midlongterm.data.RepoInventoryFitScoreMidLongTermRes

interface InventoryFitScoreMidLongTermRepository {
    suspend fun getData(commodityIds: List<String>): Result<RepoInventoryFitScoreMidLongTermRes>
}
