/*
 * Builds the live bid/ask board state for one commodity and publishes it through
 * stockEntrustBoardUiState. initStockEntrust cancels any earlier collection and resets the state
 * to the new commodity. It then builds two flows: a statistics flow with reference price, limits
 * and bid/ask share, and an entrust flow folded through EntrustAccumulator so each price row
 * carries its volume change against the previous snapshot. Both are combined on the compute
 * dispatcher, and every result is written into _uiState. clearStockEntrust stops updates but keeps
 * the last published state.
 */
package com.privovio.publicfeature.feature.common.view.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.entrust.GetAppCommodityEntrustRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.entrust.data.CommodityEntrust
import com.privovio.publicfeature.domain.usecase.realtimestatistic.GetRealtimeStatisticDataUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.entrust.data.Entrust
import com.privovio.publicfeature.ui.foundation.component.entrust.data.EntrustBoardUiState
import com.privovio.publicfeature.ui.foundation.component.entrust.data.EntrustPriceType
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan

class StockEntrustBoardModel(

    private val getRealtimeStatisticDataUseCase: GetRealtimeStatisticDataUseCase,
    private val getAppCommodityEntrustRealtimeUseCase: GetAppCommodityEntrustRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,

    override val stockEntrustBoardCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),

) : StockEntrustBoardModelDelegate {

    /**
     * The single active combined collection; cancelling it also stops both upstream flows, since
     * combine collects them inside it.
     */
    private var job: Job? = null

    /**
     * Holds a default EntrustBoardUiState until initStockEntrust is first called.
     */
    private val _uiState: MutableStateFlow<EntrustBoardUiState> =
        MutableStateFlow(EntrustBoardUiState())
    override val stockEntrustBoardUiState: StateFlow<EntrustBoardUiState> =
        _uiState.asStateFlow()

    override fun initStockEntrust(appCommodity: AppCommodity) {

        // Cancelling first keeps an earlier commodity's collection from writing into _uiState
        // alongside the new one.
        job?.cancel()

        // Resetting at once stops the previous commodity's rows and statistics from showing while
        // the new flows start up.
        _uiState.value = EntrustBoardUiState(appCommodity)

        val statisticRequest = GetRealtimeStatisticDataUseCase.Request(appCommodity)
        // The onStart EMPTY gives combine a statistics value up front, so the board can appear
        // with the first entrust response. Retries continue while retryCount < 5, after which
        // catch emits EMPTY and the flow completes. Because onStart sits above the retry, each
        // resubscription emits EMPTY again before fresh data arrives.
        val statisticInfoFlow: Flow<StatisticInfo> = getRealtimeStatisticDataUseCase(statisticRequest)
            .map { toStatisticInfo(it) }
            .onStart { emit(StatisticInfo.EMPTY) }
            .distinctUntilChanged()
            .retryWithExponentialDelay(
                predicate = { _, retryCount -> retryCount < 5 }
            )
            .catch { emit(StatisticInfo.EMPTY) }

        // scan passes each response through the previous accumulator so row diffs can be computed.
        // On a retry, scan restarts from EMPTY, so the first snapshot after a resubscription has
        // no diffs. After the retries run out, catch emits EMPTY and the board falls back to
        // placeholder rows.
        val assembledEntrustFlow: Flow<EntrustAccumulator> =
            getAppCommodityEntrustRealtimeUseCase(
                request = GetAppCommodityEntrustRealtimeUseCase.Request(appCommodity)
            )
                .scan(EntrustAccumulator.EMPTY) { acc, response -> acc.next(response) }
                // skip the initial empty seed emitted by scan
                .drop(1)
                .retryWithExponentialDelay(
                    predicate = { _, retryCount -> retryCount < 5 }
                )
                .catch { emit(EntrustAccumulator.EMPTY) }

        // combine emits only once both flows have emitted, then again on every new value from
        // either. flowOn moves the upstream work and the toUiState mapping onto the compute
        // dispatcher, while onEach runs in the scope's own context.
        job = combine(statisticInfoFlow, assembledEntrustFlow) { statisticInfo, acc ->
            acc.toUiState(appCommodity, statisticInfo)
        }.flowOn(dispatcherProvider.compute())
            .onEach { _uiState.value = it }
            .launchIn(scope = stockEntrustBoardCoroutineScope)
    }

    /**
     * The job is not nulled and _uiState is left unchanged, so the last board stays visible. A
     * later initStockEntrust cancels again, which is a no-op on a cancelled job.
     */
    override fun clearStockEntrust() {
        job?.cancel()
    }

    /**
     * Gives each side's share of the combined volume as a percentage. For example, bid 30 and ask
     * 70 give a total of 100, so the result is 30.0 and 70.0. A zero total yields null for both
     * instead of dividing by zero.
     */
    private fun toStatisticInfo(response: GetRealtimeStatisticDataUseCase.Response): StatisticInfo {
        val bidVolume = response.statisticData.bidVolume
        val askVolume = response.statisticData.askVolume
        val totalVolume = bidVolume.plus(askVolume)
        val bidTotalVolumePercent = if (totalVolume.toDouble() == 0.0) {
            null
        } else {
            bidVolume.toDouble().div(totalVolume.toDouble()) * 100
        }
        val askTotalVolumePercent = if (totalVolume.toDouble() == 0.0) {
            null
        } else {
            askVolume.toDouble().div(totalVolume.toDouble()) * 100
        }
        return StatisticInfo(
            referencePrice = response.statisticData.referencePrice,
            limitUp = response.statisticData.limitUp,
            limitDown = response.statisticData.limitDown,
            totalBidVolumePercent = bidTotalVolumePercent,
            totalAskVolumePercent = askTotalVolumePercent,
        )
    }

    /**
     * One price level of the board, holding both sides' prices and volumes plus the change since
     * the previous snapshot.
     */
    private data class EntrustRowData(
        val bidPrice: CommodityEntrust.PriceType,
        val bidVolume: Long?,
        val bidDiffVolume: Long?,
        val askPrice: CommodityEntrust.PriceType,
        val askVolume: Long?,
        val askDiffVolume: Long?,
    )

    /**
     * Keeps the last snapshot's rows so the next response can be diffed against them. The totals
     * and maxVolume are copied straight from each response.
     */
    private data class EntrustAccumulator(
        val rows: List<EntrustRowData>,
        val maxVolume: Long?,
        val bidTotalVolume: Long?,
        val bidTotalVolumePercent: Double?,
        val askTotalVolume: Long?,
        val askTotalVolumePercent: Double?,
    ) {
        fun next(response: GetAppCommodityEntrustRealtimeUseCase.Response): EntrustAccumulator {

            // Rows are paired by index, not by price. When the new snapshot is longer, the extra
            // rows have no previous row, so their diffs are null.
            val newRows = response.entrusts.mapIndexed { index, entrust ->
                val previous = rows.getOrNull(index)

                EntrustRowData(
                    bidPrice = entrust.bidPrice,
                    bidVolume = entrust.bidVolume,
                    bidDiffVolume = diffVolume(
                        entrust.bidPrice, entrust.bidVolume,
                        previous?.bidPrice, previous?.bidVolume,
                    ),
                    askPrice = entrust.askPrice,
                    askVolume = entrust.askVolume,
                    askDiffVolume = diffVolume(
                        entrust.askPrice, entrust.askVolume,
                        previous?.askPrice, previous?.askVolume,
                    ),
                )
            }

            return EntrustAccumulator(
                rows = newRows,
                maxVolume = response.maxVolume,
                bidTotalVolume = response.bidTotalVolume,
                bidTotalVolumePercent = response.bidTotalVolumePercent,
                askTotalVolume = response.askTotalVolume,
                askTotalVolumePercent = response.askTotalVolumePercent,
            )
        }

        // volume change at the same price level; null when the price moved or nothing changed
        private fun diffVolume(
            newPrice: CommodityEntrust.PriceType?,
            newVolume: Long?,
            oldPrice: CommodityEntrust.PriceType?,
            oldVolume: Long?,
        ): Long? {
            // For example, at an unchanged price, 100 becoming 120 gives 20 and 120 becoming 100
            // gives -20. If either volume is null or the price differs, the result is null.
            return if (newPrice == oldPrice &&
                newVolume != null &&
                oldVolume != null &&
                newVolume != oldVolume
            ) {
                newVolume - oldVolume
            } else {
                null
            }
        }

        fun toUiState(
            appCommodity: AppCommodity?,
            statisticInfo: StatisticInfo,
        ): EntrustBoardUiState {
            // Empty rows occur only for a response with no entrusts or for the EMPTY fallback
            // emitted by catch. The scan seed never reaches this point, because drop(1) removes
            // it.
            val entrusts = if (rows.isEmpty()) {
                EntrustBoardUiState.PLACEHOLDER_ENTRUSTS
            } else {
                rows.map { row ->
                    Entrust(
                        bidPrice = EntrustPriceType.from(row.bidPrice),
                        bidVolume = row.bidVolume,
                        bidDiffVolume = row.bidDiffVolume,
                        askPrice = EntrustPriceType.from(row.askPrice),
                        askVolume = row.askVolume,
                        askDiffVolume = row.askDiffVolume,
                    )
                }
            }
            return EntrustBoardUiState(
                commodity = appCommodity,
                referencePrice = statisticInfo.referencePrice,
                limitUp = statisticInfo.limitUp,
                limitDown = statisticInfo.limitDown,
                totalBidVolumePercent = statisticInfo.totalBidVolumePercent,
                totalAskVolumePercent = statisticInfo.totalAskVolumePercent,
                entrusts = entrusts,
                maxVolume = maxVolume,
                bidTotalVolume = bidTotalVolume,
                bidTotalVolumePercent = bidTotalVolumePercent,
                askTotalVolume = askTotalVolume,
                askTotalVolumePercent = askTotalVolumePercent,
            )
        }

        companion object {
            /**
             * Serves both as the scan seed and as the fallback emitted once entrust retries are
             * exhausted.
             */
            val EMPTY = EntrustAccumulator(
                rows = emptyList(),
                maxVolume = null,
                bidTotalVolume = null,
                bidTotalVolumePercent = null,
                askTotalVolume = null,
                askTotalVolumePercent = null,
            )
        }
    }

    /**
     * Being a data class, it is compared by value, so distinctUntilChanged suppresses identical
     * consecutive statistics.
     */
    private data class StatisticInfo(
        val referencePrice: Double?,
        val limitUp: Double?,
        val limitDown: Double?,
        val totalBidVolumePercent: Double?,
        val totalAskVolumePercent: Double?,
    ) {

        companion object {
            val EMPTY = StatisticInfo(
                referencePrice = null,
                limitUp = null,
                limitDown = null,
                totalBidVolumePercent = null,
                totalAskVolumePercent = null,
            )
        }
    }
}
