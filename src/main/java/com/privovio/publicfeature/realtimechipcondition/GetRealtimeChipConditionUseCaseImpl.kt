/*
 * Builds a live list of stocks that match both the real-time and the chip bit-flag conditions,
 * with quotes laid over them. Stock properties load once per subscription. Each emission of chip
 * K-line pickings is then filtered by the two masks and mapped to RealtimeChipCondition, with name
 * and category looked up by id. Each distinct result list opens a quote subscription for its ids,
 * replacing the previous one. Emissions are throttled to one per 250 ms at most.
 */
package com.privovio.publicfeature.realtimechipcondition

import com.privovio.publicfeature.additionalinformation.chipskstockpicking.ChipsKStockPickingUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChipsKStockPicking
import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import com.privovio.publicfeature.stockproperty.usecase.StockCategory
import com.privovio.publicfeature.stockproperty.usecase.StockPropertyUseCase
import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.rxFlowable
import kotlinx.coroutines.rx2.rxSingle
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * 獲取即時籌碼選股
 */
internal class GetRealtimeChipConditionUseCaseImpl(
    /**
     * 籌碼Ｋ線選股
     */
    private val chipsKStockPickingUseCase: ChipsKStockPickingUseCase,
    /**
     * 查詢報價
     */
    val instantTickUseCase: InstantTickUseCase,
    /**
     * 查詢商品資訊
     */
    private val stockPropertyUseCase: StockPropertyUseCase,
) : GetRealtimeChipConditionUseCase {
    override fun invoke(
        realtimeConditions: List<RealtimeCondition>,
        chipConditions: List<ChipCondition>,
    ): Flowable<List<RealtimeChipCondition>> {
        val inputRealtimeCondition = RealtimeCondition.toInt(realtimeConditions)
        val inputChipCondition = ChipCondition.toInt(chipConditions)
        // getOrThrow turns a failed stock lookup into an error of the returned Flowable, so no
        // picking is queried.
        return rxSingle { stockPropertyUseCase.getAllStocks().getOrThrow() }
            .flatMapPublisher { stocks ->
                // 查詢籌碼Ｋ線選股
                val responseFlowable = chipsKStockPickingUseCase()
                responseFlowable.map { responseList ->
                    responseList
                        .filter {
                            // Infix `and` binds tighter than `!=`, so this is a bitwise test. For
                            // example, mask 0b0101 against entry 0b0100 gives 4, which passes. An
                            // entry that shares no bit with either mask is dropped.
                            val isRealtimeCondition = inputRealtimeCondition and it.realtimeCondition != 0
                            val isChipCondition = inputChipCondition and it.chipCondition != 0
                            isRealtimeCondition && isChipCondition
                        }
                        .map { picking ->
                            // 找到對應商品id
                            val index = stocks.binarySearchBy(picking.stockId) { it.id }
                            val stock = stocks.getOrNull(index)
                            // 沒有抓到商品直接選取代號作為名稱
                            val stockName = stock?.name ?: picking.stockId
                            val category = stock?.category ?: StockCategory.STOCK
                            picking.toUseCaseData(stockName, category)
                        }
                }
            }
            .distinctUntilChanged()
            .switchMap { responseList ->
                if (responseList.isNotEmpty()) {
                    // Upstream distinctUntilChanged compares lists by data-class equality, so an
                    // unchanged picking list does not restart the quote query.
                    val stockIds = responseList.map { it.stockId }
                    // 查詢報價的flowable
                    val requestTickFlowable = rxFlowable<Map<String, Tick>> {
                        instantTickUseCase(stockIds)
                            .flowOn(Dispatchers.IO)
                            .collectLatest { ticks -> trySend(ticks) }
                    }
                    requestTickFlowable
                        .map { ticks ->
                            responseList.map { sameMonthChip ->
                                val tick = ticks[sameMonthChip.stockId]
                                // The quote time goes only into tickTimeInSeconds, and
                                // timeInSeconds keeps the picking time. Ids with no tick keep
                                // their picking values.
                                tick?.run {
                                    sameMonthChip.copy(
                                        price = closePrice,
                                        priceChangedPercentage = priceChangedPercentage,
                                        tickTimeInSeconds = timeInSeconds,
                                    )
                                } ?: sameMonthChip
                            }
                        }
                        // 初始顯示籌碼資訊
                        .startWith(responseList)
                } else {
                    // 沒有商品就不查詢報價
                    Flowable.just(responseList)
                }
            }
            // 限制更新最少間隔為250毫秒，減少update的次數
            .throttleLatest(250, TimeUnit.MILLISECONDS)
    }

    private fun ChipsKStockPicking.toUseCaseData(
        stockName: String,
        category: StockCategory,
    ): RealtimeChipCondition {
        // Milliseconds are truncated to whole seconds, so 1_500_999 gives 1500. tickTimeInSeconds
        // stays 0 until a quote arrives.
        return RealtimeChipCondition(
            stockId = stockId,
            stockName = stockName,
            category = category,
            price = closePrice,
            priceChangedPercentage = priceChangedPercentage,
            timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis),
            realtimeCondition = realtimeCondition,
            chipCondition = chipCondition
        )
    }
}
