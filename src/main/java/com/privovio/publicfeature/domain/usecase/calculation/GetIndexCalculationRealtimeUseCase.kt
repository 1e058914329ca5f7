package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.calculation.data.RepoIndexCalculation
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得指數計算即時報價
 */
class GetIndexCalculationRealtimeUseCase(
    private val indexCalculationRepository: CommodityCalculationRepository<IndexCalculation>
) {

    /**
     * Request
     *
     * @property commodityIds 查詢標的
     * @property dataType 想要取得何種資料型態
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal
    ) {

        /**
         * Data type
         */
        sealed class DataType {

            sealed class Today {

                /**
                 * Normal
                 * 一般(成交 報價)
                 */
                object Normal : DataType()
            }
        }
    }

    /**
     * Response
     *
     * @property calculations key -> 訂閱資料的 key, value -> [Calculation]
     */
    data class Response(
        val calculations: Map<String, Calculation>
    ) {

        /**
         * Calculation
         *
         * @property commodityId 商品編號
         * @property amplitude 漲跌幅
         * @property lowestPrice 最低價
         * @property highestPrice 最高價
         * @property closePrice 收盤價
         * 指數精準度為小數點以下兩位，其他為整數\
         * @property openingPrice 開盤價
         * 指數精準度為小數點以下兩位，其他為整數\
         * @property floorQuantity 以跌停價掛單數量
         * @property ceilQuantity 以漲停價掛單數量
         * @property downQuantity 比當日搓合結束時之收盤價低的次數
         * @property upQuantity 比當日搓合結束時之收盤價高的次數
         * @property priceChanged 成交價之漲跌價差
         * 指數精準度為小數點以下兩位，其他為整數\
         * @property priceQuoteChanged 成交價格之漲跌價差 正負處理
         * 指數精準度為小數點以下兩位，其他為整數\
         * @property averagePrice 當天均價
         * @property accumulationTotalPrice 統計價
         * 指數精準度為小數點以下兩位，其他為整數\
         * @property tradeDate 交易日期
         * @property totalPrice 成交價
         * 指數精準度為小數點以下兩位，其他為整數\
         * @property estimatedRatio 試撮漲跌百分比
         * @property estimatedValue 試撮價格
         */
        data class Calculation(
            val accumulationTotalPrice: Double?,
            val totalPrice: Double?,
            val tradeDate: Calendar?,
            val priceQuoteChanged: Double?,
            val priceChanged: Double?,
            val closePrice: Double?,
            val commodityId: String,
            val averagePrice: Double?,
            val amplitude: Double?,
            val lowestPrice: Double?,
            val highestPrice: Double?,
            val openingPrice: Double?,
            val floorQuantity: Int?,
            val ceilQuantity: Int?,
            val downQuantity: Int?,
            val upQuantity: Int?,
            val estimatedRatio: Double?,
            val estimatedValue: Double?
        )
    }

    /**
     * Operator form lets callers write useCase(request). Each map emitted by the chosen source
     * flow is wrapped unchanged in a Response, one Response per emission; the map step runs only
     * when the returned Flow is collected.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityIdList = request.commodityIds
        // The when is used as an expression over a sealed type and lists only Today.Normal, so any
        // new DataType subtype needs its own branch here before the source flow can be chosen.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> normalCalculation(commodityIdList)
        }.map { calculationMap ->
            Response(
                calculations = calculationMap
            )
        }
    }


    /**
     * Builds the Normal stream from the repository's subscription flow. An empty commodityIds list
     * is passed through to the repository unchanged.
     */
    private fun normalCalculation(commodityIds:List<String>): Flow<Map<String, Response.Calculation>> {
        // The second argument is always an empty list here. Every emitted calculations map is
        // rebuilt on each emission rather than merged with earlier ones, so each Response holds
        // only what that emission carried.
        return indexCalculationRepository
            .getTargetSubscriptionData(commodityIds, emptyList())
            .map { repoRealtimeMarketRes ->
                repoRealtimeMarketRes.calculations.mapNotNull { (key, indexCalculation) ->
                    when (indexCalculation) {
                        is RepoIndexCalculation -> {
                            // When timeInMillis is null, tradeDate stays null and getTaiwanTime is
                            // not called; otherwise the millis are handed to it to build the
                            // Calendar.
                            val tradeDate: Calendar? = indexCalculation.timeInMillis?.let { millis ->
                                getTaiwanTime(millis)
                            }
                            // Fields are copied one to one by name, so the argument order here can
                            // differ from the constructor's order without effect. Nullable values
                            // pass through as null; no defaults or rounding are applied.
                            val calculation = Response.Calculation(
                                accumulationTotalPrice = indexCalculation.accumulationTotalPrice,
                                averagePrice = indexCalculation.averagePrice,
                                amplitude = indexCalculation.amplitude,
                                lowestPrice = indexCalculation.lowestPrice,
                                highestPrice = indexCalculation.highestPrice,
                                closePrice = indexCalculation.closePrice,
                                openingPrice = indexCalculation.openingPrice,
                                floorQuantity = indexCalculation.floorQuantity,
                                ceilQuantity = indexCalculation.ceilQuantity,
                                downQuantity = indexCalculation.downQuantity,
                                upQuantity = indexCalculation.upQuantity,
                                priceChanged = indexCalculation.priceChanged,
                                priceQuoteChanged = indexCalculation.priceQuoteChanged,
                                tradeDate = tradeDate,
                                totalPrice = indexCalculation.totalPrice,
                                commodityId = indexCalculation.commodityId,
                                estimatedRatio = indexCalculation.estimatedRatio,
                                estimatedValue = indexCalculation.estimatedValue
                            )
                            // The pair keeps the repository's map key, which is not necessarily
                            // commodityId. Entries whose value is not a RepoIndexCalculation
                            // become null and are dropped by mapNotNull. For example, an emission
                            // {A: RepoIndexCalculation, B: another type} yields {A: Calculation}.
                            // Because the keys come from a map they are unique, so toMap never
                            // overwrites an entry.
                            key to calculation
                        }
                        else -> null
                    }
                }.toMap()
            }
    }
}
