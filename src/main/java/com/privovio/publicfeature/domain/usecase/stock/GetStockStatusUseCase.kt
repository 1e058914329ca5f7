/*
 * Builds a list of trading-status tags for each requested stock id by combining five repository
 * datasets. The list overload starts all five fetches concurrently on the compute dispatcher and
 * then awaits each one. Every repository returns a Result, so the first failure is rethrown by
 * getOrThrow, caught by runCatching, and returned as a failed Result instead of a partial answer.
 * Each id is then checked against the fetched data, and whichever states apply are collected into
 * its StockStatus. The single-id overload wraps its id in a one-element list and delegates.
 */
package com.privovio.publicfeature.domain.usecase.stock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24366262.Dtno95687445Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913984.Dtno27913984Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913985.Dtno27913985Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913986.Dtno27913986Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901.Dtno29174901
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901.Dtno29174901Repository
import com.privovio.publicfeature.domain.usecase.stock.data.State
import com.privovio.publicfeature.domain.usecase.stock.data.StockStatus
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 取得股票一般狀態
 */
class GetStockStatusUseCase(
    private val dtno95687445Repository: Dtno95687445Repository,
    private val dtno27913984Repository: Dtno27913984Repository,
    private val dtno27913985Repository: Dtno27913985Repository,
    private val dtno27913986Repository: Dtno27913986Repository,
    private val dtno29174901Repository: Dtno29174901Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Format of disposalEndTime, which is parsed into a Taiwan time when a disposition state is
     * built.
     */
    companion object {
        /**
         * yyyyMMdd
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    /**
     * 取得多支 stockId 股票狀態
     *
     * @param stockIds 股票代號集合
     */
    suspend operator fun invoke(
        stockIds: List<String>,
    ): Result<List<StockStatus>> {
        // The whole batch succeeds together or fails together: any exception in fetching or
        // mapping becomes Result.failure.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // 批次發出請求
                val stockStatusDeferred = async { dtno95687445Repository.getDtnoData() }
                // Every async is started before the first await, so the five requests overlap and
                // the total wait is roughly the slowest one.
                val futureDeferred = async { dtno27913984Repository.getDtnoData() }
                val warrantDeferred = async { dtno27913986Repository.getDtnoData() }
                val convertibleBondDeferred = async { dtno27913985Repository.getDtnoData() }
                val emergingStockListDeferred = async { dtno29174901Repository.getDtnoData() }

                // 取回當下的 stockStatuses 資料
                val stockStatusMap =
                    stockStatusDeferred.await().getOrThrow().associateBy { it.stockId }
                // 取回期貨 Id
                val futureList = futureDeferred.await().getOrThrow()
                // 取回權證 Id
                val warrantList = warrantDeferred.await().getOrThrow()
                // 取回可轉債 Id
                val convertibleBondList = convertibleBondDeferred.await().getOrThrow()
                // 取回興櫃股票 Id
                val emergingStockIdList = emergingStockListDeferred.await().getOrThrow()
                    .map(Dtno29174901::id)

                // 各市場狀態
                stockIds.map { stockId ->
                    val stockStatus = stockStatusMap[stockId]
                    // Market code 1 maps to Twse and 2 to Tpex.Mainboard. Any other code, or an id
                    // missing from the status map, falls back to the emerging-stock id list, and
                    // otherwise gets no market state; for example, an id absent from the map but
                    // present in that list becomes EmergingStock.
                    val market = when (stockStatus?.market) {
                        1 -> State.Market.Twse
                        2 -> State.Market.Tpex.Mainboard
                        else -> {
                            if (emergingStockIdList.contains(stockId)) State.Market.Tpex.EmergingStock
                            else null
                        }
                    }
                    // Added only when the record exists and isDisposition is true; its end time
                    // uses the yyyyMMdd pattern.
                    val disposition =
                        stockStatus?.takeIf { result -> result.isDisposition }?.let { dto ->
                            State.DispositionWithInfo(
                                condition = dto.disposalCondition,
                                endTime = dto.disposalEndTime.tryToParseToTaiwanTime(
                                    pattern = DATE_PATTERN
                                )
                            )
                        }
                    // Attention carries no data and depends only on the isAttention flag.
                    val attention = stockStatus?.takeIf { result -> result.isAttention }?.let {
                        State.Attention
                    }

                    // Only codes 0, 1 and 3 produce a day-trading state; code 2, any other value,
                    // or a missing record adds nothing.
                    val dayTrading = when (stockStatus?.dayTrading) {
                        0 -> State.DayTrading.NotAvailable
                        1 -> State.DayTrading.Available
                        3 -> State.DayTrading.SuspensionBuyAfterSale
                        else -> null
                    }

                    // These membership tests use contains on lists, so each id scans every list in
                    // full.
                    val future = if (futureList.contains(stockId)) State.Future else null
                    val warrant = if (warrantList.contains(stockId)) State.Warrant else null
                    val convertibleBond =
                        if (convertibleBondList.contains(stockId)) {
                            State.ConvertibleBond
                        } else null

                    // listOfNotNull keeps the fixed order market, disposition, attention,
                    // dayTrading, future, warrant, convertibleBond; an id that matches nothing
                    // still gets a StockStatus with an empty states list.
                    StockStatus(
                        stockId = stockId,
                        states = listOfNotNull(
                            market,
                            disposition,
                            attention,
                            dayTrading,
                            future,
                            warrant,
                            convertibleBond,
                        )
                    )
                }
            }
        }
    }

    /**
     * 取得單支 stockId 股票狀態
     */
    suspend operator fun invoke(
        stockId: String,
    ): Result<List<StockStatus>> {
        // Still returns a list, which holds exactly one StockStatus when the batch succeeds.
        return invoke(
            stockIds = listOf(stockId)
        )
    }
}
