/*
 * Tags each given commodity id as a US stock when it appears among the popular US stock ids, and
 * as an ordinary stock otherwise, working on the compute dispatcher. The popular list is fetched
 * once per call. If that fetch fails, getOrThrow rethrows the error, so the whole Result fails
 * instead of returning a partial list.
 */
package com.privovio.publicfeature.domain.usecase.forum.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.forum.channel.ForumCommodityType
import com.privovio.publicfeature.domain.usecase.popularusstock.GetPopularUsStockUseCase
import kotlinx.coroutines.withContext

class GetForumCommodityUseCase(
    private val getPopularUsStockUseCase: GetPopularUsStockUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val commodityType: ForumCommodityType,
        val commodityId: String
    )

    suspend operator fun invoke(commodityIds: List<String>): Result<List<Response>> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val allStocks =
                    getPopularUsStockUseCase()
                        .getOrThrow()
                        .allStocks
                // Ids are matched as exact strings, and contains scans this list once for each
                // requested id. The output keeps the order and any duplicates of commodityIds.
                val usStockIds = allStocks.map { it.stockId }
                commodityIds.map { commodityId ->
                    val defaultType = if (usStockIds.contains(commodityId)) {
                        ForumCommodityType.USStock
                    } else {
                        ForumCommodityType.Stock
                    }
                    Response(
                        commodityType = defaultType,
                        commodityId = commodityId
                    )
                }
            }
        }
}
