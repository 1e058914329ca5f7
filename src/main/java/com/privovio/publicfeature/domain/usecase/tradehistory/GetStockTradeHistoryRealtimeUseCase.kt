/*
 * Builds a live, newest-first list of trade records for one commodity by combining a one-shot
 * repository fetch of recent ticks with a stream of realtime calculation updates. Both sources
 * become StockTradeHistory through extension functions that share one mapping from a byte trade
 * code to Bid, Ask or Neutral. The two flows are merged and folded with scan, so each emission is
 * the accumulated list with duplicate serial numbers removed, sorted by time descending. Empty
 * results are dropped, and the upstream work runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.tradehistory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.StockTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data.RepoStockTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data.RepoStockTickTradeUnit
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.tradehistory.data.StockTradeHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan

/**
 * 成交類型代碼
 */
private const val TRADE_TYPE_BID: Byte = 0
private const val TRADE_TYPE_ASK: Byte = 1
/**
 * Any code other than these two maps to Neutral, and a missing realtime code defaults to this one.
 */
private const val TRADE_TYPE_NEUTRAL: Byte = 2

/**
 * Maps a repository tick field by field; LoadMoreStockTradeHistoryUseCase uses the same mapping,
 * so both paths produce the same record shape.
 */
fun RepoStockTick.toDomain(): StockTradeHistory = StockTradeHistory(
    serialNumber = serialNumber,
    tradeType = transactionType.toTradeType(),
    price = tickPrice,
    tradeVolume = tickVolume,
    totalVolume = totalVolume,
    timeInMillis = tickTime,
    bidPrice = bidPrice,
    askPrice = askPrice
)

/**
 * Convert StockCalculation to domain StockTradeHistory.
 * Returns null when serialNumber is missing.
 */
internal fun GetStockCalculationRealtimeUseCase.Response.StockCalculation.toDomainOrNull(): StockTradeHistory? {
    // The serial number is the deduplication key in invoke, so a calculation without one is
    // dropped instead of defaulted; other missing fields fall back to 0 or Neutral.
    val sn = serialNumber ?: return null
    return StockTradeHistory(
        serialNumber = sn,
        tradeType = (transactionType ?: TRADE_TYPE_NEUTRAL).toTradeType(),
        price = closePrice ?: 0.0,
        tradeVolume = dealAmount ?: 0L,
        totalVolume = totalVolume ?: 0L,
        timeInMillis = timeInMillis ?: 0L,
        bidPrice = bidPrice ?: 0.0,
        askPrice = askPrice ?: 0.0
    )
}

/**
 * For example, 0 gives Bid, 1 gives Ask, and 2 or any other byte such as 5 gives Neutral.
 */
private fun Byte.toTradeType(): StockTradeHistory.TradeType = when (this) {
    TRADE_TYPE_BID -> StockTradeHistory.TradeType.Bid
    TRADE_TYPE_ASK -> StockTradeHistory.TradeType.Ask
    else -> StockTradeHistory.TradeType.Neutral
}

/**
 * 交易紀錄 realtime
 */
class GetStockTradeHistoryRealtimeUseCase(
    private val stockTickRepository: StockTickRepository,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @param request [Request]
     * @return [Response]
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId

        // This cold flow fetches once per collection and emits the whole batch as one list; a
        // failed Result is rethrown by getOrThrow and ends the merged flow with that error.
        val historyFlow: Flow<List<StockTradeHistory>> = flow {
            val histories: List<RepoStockTick> = stockTickRepository.getTicks(
                commodityId = commodityId,
                tradeUnit = request.tradeUnit,
                fetchCount = request.fetchCount
            ).getOrThrow()
            emit(histories.map { it.toDomain() })
        }

        // Each realtime response adds at most one record, for this commodity only; responses with
        // no entry for the id, or no serial number, are skipped.
        val realtimeFlow: Flow<List<StockTradeHistory>> = getStockCalculationRealtimeUseCase(
            GetStockCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetStockCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).mapNotNull { response ->
            response.calculations[commodityId]?.toDomainOrNull()?.let { listOf(it) }
        }
        // The accumulator keeps earlier entries before new ones, so distinctBy keeps the first
        // copy seen. For example, a fetched tick with serial 7 wins over a later realtime record
        // with serial 7.
        val mergeFlow: Flow<List<StockTradeHistory>> = merge(historyFlow, realtimeFlow)
            .scan(listOf<StockTradeHistory>()) { previous, current ->
                (previous + current)
                    .distinctBy { it.serialNumber }
                    .sortedByDescending {
                        // sortedByDescending is stable, so records with equal times keep their
                        // merge order.
                        it.timeInMillis
                    }
            }

        // scan emits its empty seed first; this step drops it and any empty fetch, so collectors
        // only see non-empty lists.
        return mergeFlow
            .mapNotNull { histories ->
                if (histories.isEmpty()) {
                    null
                } else {
                    Response(tradeHistories = histories)
                }
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 交易紀錄 request
     *
     * @property commodityId 商品代號
     * @property tradeUnit 交易單位
     * @property fetchCount 拉取的交易紀錄數量
     *                      1. 當收到 realtime 的資料時，會跟著 Rest Api 拉來的紀錄一起使用（會自動過濾重複）
     *                      2. 如果 realtime 沒有資料進來，那就會只會有 Rest Api 拉來的資料
     * @constructor
     */
    data class Request(
        val commodityId: String,
        val tradeUnit: RepoStockTickTradeUnit = RepoStockTickTradeUnit.BoardLot,
        val fetchCount: Int = 100
    )

    /**
     * 交易紀錄 response
     *
     * @property tradeHistories 交易紀錄
     * @constructor
     */
    data class Response(
        val tradeHistories: List<StockTradeHistory>
    )
}
