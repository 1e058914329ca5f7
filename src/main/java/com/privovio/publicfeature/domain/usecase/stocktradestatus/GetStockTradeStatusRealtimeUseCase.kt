/*
 * Turns the repository's live subscription of per-commodity trade statuses into use-case
 * Responses. Each emitted map is rebuilt entry by entry, with its status translated into the
 * use-case enum, then wrapped in a Response; flowOn moves the subscription and both map steps onto
 * the compute dispatcher without changing the collector's context.
 */
package com.privovio.publicfeature.domain.usecase.stocktradestatus

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.StockTradeStatusRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.data.RepoStockTradeStatus
import com.privovio.publicfeature.domain.usecase.stocktradestatus.data.StockTradeStatusData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得商品即時交易狀態
 */
class GetStockTradeStatusRealtimeUseCase(
    private val stockTradeStatusRepository: StockTradeStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 取得商品即時交易狀態
     */
    operator fun invoke(
        request: Request
    ): Flow<Response> {
        // The subscription's keys pass through unchanged; only the values are rebuilt.
        return stockTradeStatusRepository.getSubscriptionData(
            commodityIds = request.commodityIds
        ).map{
            // mapValues keeps every key and builds a new map, so an empty emission yields a
            // Response with an empty map.
            it.mapValues { (_, statusData) ->
                StockTradeStatusData(
                    commodityId = statusData.commodityId,
                    dealTimeInMillis = statusData.dealTimeInMillis,
                    tradeStatus = statusData.tradeStatus.toUseCaseStatus()
                )
            }
        }
            .map {
                // Wrapping happens per emission, so collectors get one Response for each
                // repository update.
                Response(
                    stockTradeStatusMap = it
                )
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * The when has no else branch, so a new repository status stops compilation until it is mapped
     * here.
     */
    private fun RepoStockTradeStatus.toUseCaseStatus(): StockTradeStatusData.StockTradeStatus {
        return when (this) {
            RepoStockTradeStatus.None -> StockTradeStatusData.StockTradeStatus.None
            RepoStockTradeStatus.Normal -> StockTradeStatusData.StockTradeStatus.Normal
            RepoStockTradeStatus.StabilizeFall -> StockTradeStatusData.StockTradeStatus.StabilizeFall
            RepoStockTradeStatus.StabilizeRise -> StockTradeStatusData.StockTradeStatus.StabilizeRise
            RepoStockTradeStatus.DelayOpen -> StockTradeStatusData.StockTradeStatus.DelayOpen
            RepoStockTradeStatus.DelayClose -> StockTradeStatusData.StockTradeStatus.DelayClose
        }
    }

    /**
     * The ids are passed unchanged to the repository subscription.
     */
    data class Request(
        val commodityIds: List<String>
    )

    data class Response(
        val stockTradeStatusMap: Map<String, StockTradeStatusData>
    )
}
