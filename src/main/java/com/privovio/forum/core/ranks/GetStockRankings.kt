/*
 * Builds the stock ranking list. It reads ranking entries from the rank repository, looks up all
 * their names in one commodity query, and pairs each entry with its name in ranking order.
 */
package com.privovio.forum.core.ranks

import com.privovio.forum.core.ranks.entity.DTOStockRanking
import com.privovio.forum.core.ranks.entity.StockRanking
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.ranks.RankRepository

/**
 * 取得股票排行，略過查不到名稱的股票
 */
class GetStockRankings(
    private val rankRepo: RankRepository,
    private val commodityRepo: CommodityRepository,
) {
    suspend fun execute(fetchCount: Int): Result<List<StockRanking>> {
        val dtoRankings = rankRepo.getStockRankings(fetchCount)
        if (dtoRankings.isFailure) {
            return Result.failure(dtoRankings.exceptionOrNull()!!)
        }
        return kotlin.runCatching {
            val rankings = dtoRankings.getOrThrow()
            val stockIds = rankings.map { it.id() }
            // A failed name lookup is not an error here. It yields an empty map.
            val idToNames = commodityRepo.getNameByStockIds(stockIds).getOrNull() ?: emptyMap()
            // Entries without a name are dropped, so three entries with one unknown id give two
            // results, and a failed lookup gives an empty success.
            rankings.mapNotNull {
                val name = idToNames[it.id()] ?: return@mapNotNull null
                DTOStockRanking(it, name)
            }
        }
    }
}
