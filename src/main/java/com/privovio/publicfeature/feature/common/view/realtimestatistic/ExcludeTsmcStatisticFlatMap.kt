/*
 * Turns a yesterday price-volume response and a weight into a live stream of TWA00 statistics that
 * are recomputed through the model's getValueMinusTSMC. It combines four model flows: the
 * statistic and chart flows for TWA00 and for 2330. Each time any of them emits, it rebuilds open,
 * reference and close prices, the change, its ratio and the intraday high and low. The result
 * keeps the TWA00 commodity and is pushed into the caller's collector.
 */
package com.privovio.publicfeature.feature.common.view.realtimestatistic

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import com.privovio.publicfeature.domain.usecase.tsmc.GetTAIEXAndTSMCPriceVolumeYesterdayUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal class ExcludeTsmcStatisticFlatMap(private val model: RealtimeStatisticModel) {
    suspend fun invoke(
        collector: FlowCollector<Pair<AppCommodity, RealtimeStatisticData>>,
        value: Pair<GetTAIEXAndTSMCPriceVolumeYesterdayUseCase.Response, Double>
    ) {
        val response = value.first
        val preferredStockWeight = value.second
        // Every response value and the weight are fixed here, so only the 2330 value (first
        // argument) and the TWA00 value (second) vary; the same lambda serves open, reference,
        // close and the high/low step.
        val calculate: (Double, Double) -> Double =
            { weightPrice: Double, weightReferencePrice: Double ->
                model.getValueMinusTSMC(
                    weight = weightPrice,
                    tsmcPrice = response.tsmcClosedPrice,
                    tsmcMarketValue = response.tsmcMarketValue,
                    weightReferencePrice = weightReferencePrice,
                    tsmcYesterdayClosePrice = response.taiexClosedPrice,
                    tsmcYesterdayMarketValue = response.taiexMarketValue,
                    preferredStockWeight = preferredStockWeight
                )
            }
        // combine waits until all four flows have emitted once, then recomputes on each new value
        // from any of them, using the latest value of the other three.
        val combineFlow = combine(
            flow = model.getRealtimeStatisticFlowById(commodityId = "TWA00"),
            flow2 = model.getRealtimeStatisticFlowById(commodityId = "2330"),
            flow3 = model.getRealtimeChartDataFlow(
                commodity = IndexCommodity("TWA00", "加權指數")
            ),
            flow4 = model.getRealtimeChartDataFlow(
                commodity = StockCommodity(
                    "2330",
                    "台積電",
                    StockCommodity.Type.Stock,
                    StockCommodity.Market.Tse
                )
            )
        ) { statisticDataPair: Pair<AppCommodity, RealtimeStatisticData>, statisticDataPair2: Pair<AppCommodity, RealtimeStatisticData>, realtimeChartDataList, realtimeChartDataList2 ->
            val commodity1 = statisticDataPair.first
            val statisticData1 = statisticDataPair.second
            val statisticData2 = statisticDataPair2.second

            val newOpenPrice = calculate(
                statisticData2.openPrice,
                statisticData1.openPrice
            )
            val newReferencePrice = calculate(
                statisticData2.referencePrice,
                statisticData1.referencePrice
            )
            val newClosePrice = calculate(
                statisticData2.closePrice,
                statisticData1.closePrice
            )

            //新漲跌與漲跌幅計算 排除台積電
            val newVolume =
                newClosePrice - newReferencePrice
            // This is a ratio, not a percent: close 100 and reference 98 give volume 2 and ratio
            // 2/98 ≈ 0.0204, while a zero reference yields null instead of Infinity or NaN.
            val newVolumeChangePercent =
                if (newReferencePrice == 0.0) null else newVolume / newReferencePrice

            //新盤中高低 排除台積電
            val (newHighPrice, newLowPrice) = model.excludeTSMCHighLow(
                realtimeChartDataListWithoutTSMC = realtimeChartDataList,
                realtimeChartDataListWithTSMC = realtimeChartDataList2,
                calculateValueMinusTSMCFunction = calculate
            )
            // Only the listed fields change; the commodity and every other field come from the
            // TWA00 side.
            commodity1 to statisticData1.copy(
                referencePrice = newReferencePrice,
                openPrice = newOpenPrice,
                highPrice = newHighPrice,
                lowPrice = newLowPrice,
                closePrice = newClosePrice,
                volume = newVolume,
                volumePercent = newVolumeChangePercent
            )
        }
        // Suspends here, forwarding each combined value, until the combined flow completes or
        // collection is cancelled.
        collector.emitAll(combineFlow)
    }
}
