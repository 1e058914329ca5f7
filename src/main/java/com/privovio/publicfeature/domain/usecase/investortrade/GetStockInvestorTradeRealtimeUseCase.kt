/*
 * Builds a live, time-ordered list of major and retail investor volumes for one commodity by
 * merging two sources: batches from the wholesaler-retail repository subscription and single
 * records from the realtime calculation use case. Each emission is folded into the accumulated
 * list, which keeps one record per minute, and the whole list is re-emitted oldest first. The list
 * lives only inside the scan of each collection, so every collector starts empty.
 */
package com.privovio.publicfeature.domain.usecase.investortrade

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail.StockWholesalerRetailRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.wholesalerretail.data.RepoStockWholesalerRetail
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.investortrade.data.StockInvestorTrade
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan

/**
 * Used for minute buckets: integer division drops the seconds, so 125_000 and 179_999 both give
 * index 2, while 180_000 gives 3.
 */
private const val MILLIS_PER_MINUTE = 60_000L

private fun Long.toMinuteIndex() = this / MILLIS_PER_MINUTE

private fun RepoStockWholesalerRetail.toDomain(): StockInvestorTrade {
    return StockInvestorTrade(
        timeInMillis = timeInMillis,
        majorVolume = majorVolume,
        majorTotalVolume = majorTotalVolume,
        majorBuyVolume = majorBuyVolume,
        majorSellVolume = majorSellVolume,
        retailVolume = retailVolume,
        retailTotalVolume = retailTotalVolume,
        retailBuyVolume = retailBuyVolume,
        retailSellVolume = retailSellVolume,
    )
}

/**
 * Returns null when timeInMillis is missing, because StockInvestorTrade needs a time. Any missing
 * volume becomes 0, so a partial calculation still gives a record instead of being skipped.
 */
private fun GetStockCalculationRealtimeUseCase.Response.StockCalculation.toDomainOrNull(): StockInvestorTrade? {
    return StockInvestorTrade(
        timeInMillis = timeInMillis ?: return null,
        majorVolume = majorVolume ?: 0,
        majorTotalVolume = majorTotalVolume ?: 0,
        majorBuyVolume = majorBuyVolume ?: 0,
        majorSellVolume = majorSellVolume ?: 0,
        retailVolume = retailVolume ?: 0,
        retailTotalVolume = retailTotalVolume ?: 0,
        retailBuyVolume = retailBuyVolume ?: 0,
        retailSellVolume = retailSellVolume ?: 0,
    )
}

/**
 * 訂閱投資人交易數據，並累積在現有的資料列表中
 */
class GetStockInvestorTradeRealtimeUseCase(
    private val stockWholesalerRetailRepository: StockWholesalerRetailRepository,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * The single id is used both for the repository subscription and as the key read back from the
     * calculation response map.
     */
    data class Request(val commodityId: String)
    data class Response(
        /**
         * 投資人交易資料歷史清單，根據由舊至新排序
         */
        val investorTrades: List<StockInvestorTrade>
    )

    /**
     * Neither source is subscribed until the returned flow is collected, and the operators above
     * flowOn, sources included, run on the compute() dispatcher.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId

        // 訂閱大戶散戶資料並轉為投資人交易資料，空清單不發送
        val investmentTrustInvestorTradeFlow = stockWholesalerRetailRepository
            .getSubscriptionData(commodityId)
            .mapNotNull { dataList ->
                dataList
                    .map(RepoStockWholesalerRetail::toDomain)
                    .takeIf(List<StockInvestorTrade>::isNotEmpty)
            }
        // 從即時計算資料中取得最新的投資人交易資料
        val calculationStatusInvestorTradeFlow = getStockCalculationRealtimeUseCase(
            GetStockCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetStockCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).mapNotNull { response ->
            response.calculations[commodityId]?.toDomainOrNull()?.let {
                // Wrapping the record in a one-element list gives both flows the same element type
                // for merge. A response without this commodity or without a time emits nothing.
                listOf(it)
            }
        }
        /**
         * Both sources emit lists so they can be merged. The accumulated list is sorted newest
         * first before distinctBy, which keeps the first item per minute index, so the latest
         * record of each minute survives: of 09:01:10 and 09:01:50, only 09:01:50 is kept. The
         * sort is stable and new items come first, so on an exact time tie the
         * new record wins over the already-accumulated one.
         */
        return merge(investmentTrustInvestorTradeFlow, calculationStatusInvestorTradeFlow)
            .scan(emptyList()) { accumulateTrades: List<StockInvestorTrade>, newTrades: List<StockInvestorTrade> ->
                newTrades.plus(accumulateTrades).sortedByDescending { it.timeInMillis }.distinctBy {
                    // 過濾分鐘資料，同一分鐘只保留最新的
                    it.timeInMillis.toMinuteIndex()
                }
            }
            .mapNotNull { accumulateTrades ->
                // 過濾空資料
                if (accumulateTrades.isEmpty()) {
                    // This branch drops only the emptyList() seed that scan emits first. Later
                    // lists are never empty, because both sources emit only non-empty lists.
                    null
                } else {
                    // 每次有新的即時資料就回傳整個資料列表，且要根據時間順序排序
                    Response(accumulateTrades.sortedBy { it.timeInMillis })
                }
            }
            .flowOn(dispatcherProvider.compute())
    }
}
