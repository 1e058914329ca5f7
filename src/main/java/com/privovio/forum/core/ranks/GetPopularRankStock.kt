/*
 * Builds popular-stock rankings for a sort type by fetching up to fetchCount rank records and
 * attaching each stock's name from one batch commodity lookup.
 */
package com.privovio.forum.core.ranks

import com.privovio.forum.core.ranks.entity.DTOPopularRankStock
import com.privovio.forum.core.ranks.entity.PopularRankStock
import com.privovio.forum.core.ranks.entity.PopularRankStockSortType
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.ranks.RankRepository

class GetPopularRankStock(
    private val rankRepo: RankRepository,
    private val commodityRepo: CommodityRepository
) {
    suspend fun execute(
        fetchCount: Int,
        type: PopularRankStockSortType
    ): Result<List<PopularRankStock>> {
        val rankResult = rankRepo.getPopularRankStock(fetchCount, type)
        if (rankResult.isFailure) return Result.failure(rankResult.exceptionOrNull()!!)

        return kotlin.runCatching {
            // Records with an empty stock id are dropped before the name lookup.
            val dtos = rankResult.getOrThrow().filter { it.stockId().isNotEmpty() }
            // A failed name lookup yields an empty map, which then drops every record.
            val names = commodityRepo.getNameByStockIds(dtos.map { it.stockId() })
                .getOrNull() ?: mapOf()

            // A record with no name is removed rather than given a placeholder, so 5 fetched
            // records with 2 known names give 2 entries.
            dtos.mapNotNull { dto ->
                val stockName = names[dto.stockId()]
                stockName?.let {
                    DTOPopularRankStock(dto, it)
                }
            }
        }
    }
}
