package com.privovio.publicfeature.domain.usecase.klinesubchart.volume

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.calculator.KLineIndicatorCalculator
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import com.privovio.publicfeature.domain.usecase.klinesubchart.volume.data.KLineVolume
import com.privovio.publicfeature.domain.usecase.klinesubchart.volume.data.KLineVolumeMa
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得 K 線下方成交量圖表資料的 Use Case。
 *
 * 會依據股票日期週期（日、週、月）從對應的 K 線 use case 取得成交量 K 棒資料，
 * 並可額外計算成交量移動平均線（MA）。
 *
 * MA 計算使用通用的 [KLineIndicatorCalculator.calculateSma]，以成交量作為計算基準。
 *
 * ### 使用範例（日 K）
 * ```kotlin
 * val getKLineVolumeUseCase = GetKLineVolumeUseCase(
 *     getStockDayKLineChartUseCase = getStockDayKLineChartUseCase,
 *     getStockWeekKLineChartUseCase = getStockWeekKLineChartUseCase,
 *     getStockMonthKLineChartUseCase = getStockMonthKLineChartUseCase,
 * )
 * getKLineVolumeUseCase(
 *     Request(
 *         commodityId = "2330",
 *         period = KLineSubChartPeriod.Day,
 *         maPeriods = listOf(5, 20),
 *     )
 * ).collect { response ->
 *     // response.volumes  → 依時間由舊到新排序的成交量資料
 *     // response.volumeMas → 成交量 MA 結果
 * }
 * ```
 *
 * @property getStockDayKLineChartUseCase 取得日 K 線資料的 use case。
 * @property getStockWeekKLineChartUseCase 取得週 K 線資料的 use case。
 * @property getStockMonthKLineChartUseCase 取得月 K 線資料的 use case。
 * @property dispatcherProvider MA 計算所使用的 dispatcher，預設為 [DefaultDispatcherProvider]。
 */
class GetKLineVolumeUseCase(
    private val getStockDayKLineChartUseCase: GetStockDayKLineChartUseCase,
    private val getStockWeekKLineChartUseCase: GetStockWeekKLineChartUseCase,
    private val getStockMonthKLineChartUseCase: GetStockMonthKLineChartUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 查詢 [Request] 中指定商品、週期與 MA 週期所需的成交量圖表資料。
     *
     * @param request 包含商品識別碼、股票日期週期與 MA 週期列表的請求物件。
     * @return 發出 [Response] 的 [Flow]，包含成交量清單與各 MA 序列。
     */
    operator fun invoke(request: Request): Flow<Response> {
        // flowOn moves everything upstream onto the compute dispatcher: the source use case flow,
        // the mapping, the sort and the SMA work. The collector still runs in its own context.
        return getVolumesFlow(
            commodityId = request.commodityId,
            period = request.period
        ).map { volumes ->
            val volumeValues = volumes.map { volume -> volume.volume.toDouble() }
            // Each period is computed on its own over the whole series. An empty maPeriods gives
            // an empty volumeMas, and a repeated period gives a repeated series.
            val volumeMas = request.maPeriods.map { maPeriod ->
                val smaValues = KLineIndicatorCalculator.calculateSma(volumeValues, maPeriod)
                // Each MA series has one point per volume bar with the same dates. smaValues is
                // read at each bar's index, so it must hold one entry per value in volumeValues.
                // Both lists come from the same sorted list, so the indexes line up.
                KLineVolumeMa(
                    maPeriod = maPeriod,
                    values = volumes.mapIndexed { index, volume ->
                        KLineVolumeMa.Value(
                            date = volume.date,
                            volume = smaValues[index],
                        )
                    },
                )
            }
            // Every upstream emission yields a new Response, with all MAs computed again from
            // scratch.
            Response(volumes, volumeMas)
        }.flowOn(dispatcherProvider.compute())
    }

    private fun getVolumesFlow(
        commodityId: String,
        period: KLineSubChartPeriod,
    ): Flow<List<KLineVolume>> {
        // Only the source use case changes with the period. All three branches build KLineVolume
        // from date, volume and priceChange in the same way.
        val volumesFlow = when (period) {
            KLineSubChartPeriod.Day -> getStockDayKLineChartUseCase(GetStockDayKLineChartUseCase.Request(commodityId = commodityId))
                .map { response ->
                    response.candlesticks.map { candlestick ->
                        KLineVolume(
                            date = candlestick.date,
                            volume = candlestick.volume,
                            priceChange = candlestick.priceChange,
                        )
                    }
                }
            KLineSubChartPeriod.Week -> getStockWeekKLineChartUseCase(GetStockWeekKLineChartUseCase.Request(commodityId = commodityId))
                .map { response ->
                    response.candlesticks.map { candlestick ->
                        KLineVolume(
                            date = candlestick.date,
                            volume = candlestick.volume,
                            priceChange = candlestick.priceChange,
                        )
                    }
                }
            KLineSubChartPeriod.Month -> getStockMonthKLineChartUseCase(GetStockMonthKLineChartUseCase.Request(commodityId = commodityId))
                .map { response ->
                    response.candlesticks.map { candlestick ->
                        KLineVolume(
                            date = candlestick.date,
                            volume = candlestick.volume,
                            priceChange = candlestick.priceChange,
                        )
                    }
                }
        }
        // Sorting oldest to newest is what makes the moving averages run forward in time and what
        // lets Response promise that order. The sort is stable, so bars with equal timestamps keep
        // the source order.
        return volumesFlow.map { volumes ->
            volumes.sortedBy { volume ->
                volume.date.timeInMillis
            }
        }
    }

    /**
     * 執行 KLine 成交量圖表資料查詢所需的參數。
     *
     * @property commodityId 商品識別碼。
     * @property period 股票日期週期（日、週、月）。
     * @property maPeriods 成交量 MA 週期列表。例如：`[5, 20]` 代表計算 5 期與 20 期成交量 MA。
     *   傳入空清單即不計算 MA，預設為 `[5, 20]`。
     */
    data class Request(
        val commodityId: String,
        val period: KLineSubChartPeriod,
        val maPeriods: List<Int> = DEFAULT_MA_PERIODS,
    )

    /**
     * 成交量圖表資料的回應模型，由 [GetKLineVolumeUseCase] 輸出。
     *
     * @property volumes 時間由舊到新排序的成交量 K 棒清單。
     * @property volumeMas 各成交量 MA 序列。
     */
    data class Response(
        val volumes: List<KLineVolume>,
        val volumeMas: List<KLineVolumeMa>,
    )

    companion object {
        /**
         * 選擇成交量 MA 週期時使用的預設數值。
         */
        val DEFAULT_MA_PERIODS = listOf(5, 20)
    }
}
