/*
 * Turns the repository's realtime calculation stream for a list of commodity IDs into a flow of
 * Response objects. Callers invoke the class with a Request, and invoke picks a source by data
 * type. Today.Normal is the only type, and normalCalculation handles it by subscribing to the
 * repository. Each emitted repository map keeps only the entries whose calculation is a
 * RepoStockCalculation, and each one is copied field by field into Response.StockCalculation. The
 * whole upstream chain runs on the dispatcher returned by dispatcherProvider.compute().
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.data.RepoStockCalculation
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得商品計算即時報價
 *
 * @property stockCalculationRepository 取得商品計算資料 repository
 */
class GetStockCalculationRealtimeUseCase(
    private val stockCalculationRepository: CommodityCalculationRepository<StockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Input to invoke. commodityIds is passed unchanged to the repository subscription, and
     * dataType defaults to Today.Normal, so a caller who wants the plain realtime quote only
     * supplies IDs.
     */
    data class Request(
        /**
         * 股票代號列表
         */
        val commodityIds: List<String>,
        /**
         * 資料型態
         */
        val dataType: DataType = DataType.Today.Normal,
    ) {

        /**
         * Sealed, so the when in invoke needs no else branch. Adding a subclass makes invoke fail
         * to compile until the new subclass gets its own branch.
         */
        sealed class DataType {

            /**
             * Acts only as a grouping scope: Today itself does not extend DataType, so it cannot
             * be passed as a dataType; its nested Normal is the value callers use.
             */
            sealed class Today {

                /**
                 * 一般報價
                 */
                data object Normal : DataType()
            }
        }
    }

    /**
     * Payload of each flow emission. The map holds only the commodities whose repository entry was
     * a RepoStockCalculation, so an ID from the request may be absent from it.
     */
    data class Response(
        /**
         * key: 股票代號
         * value: 計算
         */
        val calculations: Map<String, StockCalculation>
    ) {

        /**
         * A field-for-field copy of RepoStockCalculation plus a derived tradeDate. Only
         * commodityId is non-null, so consumers must handle any other value being missing.
         * timeInMillis and serialNumber default to null when an instance is built without them.
         */
        data class StockCalculation(
            /**
             * 累計成交金額
             */
            val accumulationTotalPrice: Double?,
            /**
             * 成交金額
             */
            val totalPrice: Double?,
            /**
             * 交易日期
             */
            val tradeDate: Calendar?,
            /**
             * 報價漲跌
             */
            val priceQuoteChanged: Double?,
            /**
             * 成交漲跌
             */
            val priceChanged: Double?,
            /**
             * 收盤價
             */
            val closePrice: Double?,
            /**
             * 代號
             */
            val commodityId: String,
            /**
             * 平均成交價
             */
            val averagePrice: Double?,
            /**
             * 振幅
             */
            val amplitude: Double?,
            /**
             * 最低價
             */
            val lowestPrice: Double?,
            /**
             * 最高價
             */
            val highestPrice: Double?,
            /**
             * 開盤價
             */
            val openingPrice: Double?,
            /**
             * 現量
             */
            val dealAmount: Long?,
            /**
             * 累計成交量
             */
            val totalVolume: Long?,
            /**
             * 成交類型
             */
            val transactionType: Byte?,
            /**
             * 買價
             */
            val bidPrice: Double?,
            /**
             * 賣價
             */
            val askPrice: Double?,
            /**
             * 內盤量+外盤量(chipData)
             */
            val majorVolume: Long?,
            /**
             * 三大法人淨買賣超(chipData)
             */
            val majorTotalVolume: Long?,
            /**
             * 三大法人買超(chipData)
             */
            val majorBuyVolume: Long?,
            /**
             * 三大法人賣超(chipData)
             */
            val majorSellVolume: Long?,
            /**
             * 散戶淨買賣超(chipData)
             */
            val retailTotalVolume: Long?,
            /**
             * 散戶買超(chipData)
             */
            val retailBuyVolume: Long?,
            /**
             * 散戶賣超(chipData)
             */
            val retailSellVolume: Long?,
            /**
             * 散戶籌碼(chipData)
             */
            val retailVolume: Long?,
            /**
             * 預估金額(精選指標)
             */
            val estimatedValue: Double?,
            /**
             * 預估比例(精選指標)
             */
            val estimatedRatio: Double?,
            /**
             * 總委賣量(精選指標)
             */
            val totalAskVolume: Long?,
            /**
             * 總委買量(精選指標)
             */
            val totalBidVolume: Long?,
            /**
             * 中盤量(精選指標)
             */
            val totalNeutralVolume: Long?,
            /**
             * 時戳(long utc ms)
             */
            val timeInMillis: Long? = null,
            /**
             * 流水號
             */
            val serialNumber: Long? = null,
        )
    }

    /**
     * Each map emitted by the chosen source becomes one Response through the constructor
     * reference. flowOn moves the repository flow and both map steps onto the compute dispatcher,
     * while downstream collection stays in the caller's context.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityIds = request.commodityIds
        // when is used as an expression, so its value is the flow that map and flowOn then wrap.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                // Today.Normal maps to the plain subscription, which asks the repository for no
                // processing steps.
                normalCalculation(commodityIds)
            }
        }.map(::Response)
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Subscribes to the repository for the given IDs and converts every emitted map. Example: if
     * an emission holds key A with a RepoStockCalculation and key B with some other
     * StockCalculation subtype, the result holds only A, because mapNotNull drops the null from
     * the else branch. The keys come from the repository map, so toMap never sees duplicate keys.
     */
    private fun normalCalculation(commodityIds: List<String>): Flow<Map<String, Response.StockCalculation>> {
        return stockCalculationRepository
            .getTargetSubscriptionData(
                commodityIds = commodityIds,
                processingSteps = emptyList()
            )
            .map { response ->
                response.calculations.mapNotNull { (commodityId, calculation) ->
                    when (calculation) {
                        is RepoStockCalculation -> {
                            // The pair's key is the repository map key, while the commodityId
                            // field comes from the calculation itself. tradeDate is built by
                            // passing timeInMillis to getTaiwanTime and stays null when
                            // timeInMillis is null. Every other field is copied as-is, nulls
                            // included.
                            commodityId to Response.StockCalculation(
                                accumulationTotalPrice = calculation.accumulationTotalPrice,
                                totalPrice = calculation.totalPrice,
                                tradeDate = calculation.timeInMillis?.let { getTaiwanTime(it) },
                                priceQuoteChanged = calculation.priceQuoteChanged,
                                priceChanged = calculation.priceChanged,
                                closePrice = calculation.closePrice,
                                commodityId = calculation.commodityId,
                                averagePrice = calculation.averagePrice,
                                amplitude = calculation.amplitude,
                                lowestPrice = calculation.lowestPrice,
                                highestPrice = calculation.highestPrice,
                                openingPrice = calculation.openingPrice,
                                dealAmount = calculation.dealAmount,
                                totalVolume = calculation.totalVolume,
                                transactionType = calculation.transactionType,
                                bidPrice = calculation.bidPrice,
                                askPrice = calculation.askPrice,
                                majorVolume = calculation.majorVolume,
                                majorTotalVolume = calculation.majorTotalVolume,
                                majorBuyVolume = calculation.majorBuyVolume,
                                majorSellVolume = calculation.majorSellVolume,
                                retailTotalVolume = calculation.retailTotalVolume,
                                retailBuyVolume = calculation.retailBuyVolume,
                                retailSellVolume = calculation.retailSellVolume,
                                retailVolume = calculation.retailVolume,
                                estimatedValue = calculation.estimatedValue,
                                estimatedRatio = calculation.estimatedRatio,
                                totalAskVolume = calculation.totalAskVolume,
                                totalBidVolume = calculation.totalBidVolume,
                                totalNeutralVolume = calculation.totalNeutralVolume,
                                timeInMillis = calculation.timeInMillis,
                                serialNumber = calculation.serialNumber
                            )
                        }
                        else -> null
                    }
                }.toMap()
            }
    }
}
