/*
 * Turns the repository's realtime calculation stream into a map from commodity key to a flat
 * response record. invoke picks a branch by the request's data type, and the only branch,
 * Today.Normal, subscribes through the repository for the requested ids. Each repository emission
 * is then converted and wrapped into exactly one Response. Entries whose value is not a
 * RepoSporadicStockCalculation are dropped, and the trade time in milliseconds becomes a Calendar
 * via getTaiwanTime.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.calculation.data.RepoSporadicStockCalculation
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

//零股交易行情
class GetSporadicStockCalculationRealtimeUseCase(
    private val sporadicStockCalculationRepository: CommodityCalculationRepository<SporadicStockCalculation>,
) {

    operator fun invoke(request: Request): Flow<Response> {

        return with(request) {
            // The when is an exhaustive expression over the sealed DataType, so adding a new
            // subtype stops compilation until a branch is added here.
            when (dataType) {
                Request.DataType.Today.Normal -> {
                    normalCalculation(commodityIds)
                }
            }.map {
                // Wrapping happens after the branch, so every branch only has to produce the map.
                Response(calculations = it)
            }
        }
    }

    private fun normalCalculation(commodityIds: List<String>): Flow<Map<String, Response.SporadicStockCalculation>> {

        return sporadicStockCalculationRepository.getTargetSubscriptionData(
            commodityIds = commodityIds,
            emptyList()
        ).map { calculationRes ->

            calculationRes.calculations.mapNotNull {
                // The repository's map key is reused as the output key, not the value's
                // commodityId, so output keys are always a subset of the repository's keys.
                val key = it.key

                (it.value as? RepoSporadicStockCalculation)?.let {
                    val tradeTime = it.timeInMillis
                    // A missing timestamp gives a null tradeDate rather than a default date.
                    val tradeDate: Calendar? = if (tradeTime != null) {
                        getTaiwanTime(tradeTime)
                    } else {
                        null
                    }

                    val item = Response.SporadicStockCalculation(
                        accumulationTotalPrice = it.accumulationTotalPrice,
                        totalPrice = it.totalPrice,
                        tradeDate = tradeDate,
                        priceQuoteChanged = it.priceQuoteChanged,
                        priceChanged = it.priceChanged,
                        closePrice = it.closePrice,
                        commodityId = it.commodityId,
                        averagePrice = it.averagePrice,
                        amplitude = it.amplitude,
                        lowestPrice = it.lowestPrice,
                        highestPrice = it.highestPrice,
                        openingPrice = it.openingPrice,
                        dealAmount = it.dealAmount,
                        totalVolume = it.totalVolume,
                        transactionType = it.transactionType,
                        bidPrice = it.bidPrice,
                        askPrice = it.askPrice,
                        bidVolume = it.bidVolume,
                        askVolume = it.askVolume,
                        neutralVolume = it.neutralVolume
                    )

                    // Keys come from a Map, so toMap never meets duplicates and loses no entries.
                    key to item
                }

            }.toMap()
        }
    }

    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal,
    ) {


        /**
         * Today does not extend DataType; Normal extends DataType directly and is nested in Today
         * only for naming, so Today itself cannot be passed as dataType.
         */
        sealed class DataType {

            /**
             * 今日資料
             */
            sealed class Today {

                /**
                 * 正常盤時間使用
                 */
                data object Normal : DataType()
            }

        }

    }

    /**
     * calculations is empty when an emission had no entry of the expected type.
     */
    data class Response(
        val calculations: Map<String, SporadicStockCalculation>,
    ) {

        data class SporadicStockCalculation(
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
            val dealAmount: Long?,
            val totalVolume: Long?,
            val transactionType: Byte?,
            val bidPrice: Double?,
            val askPrice: Double?,
            val bidVolume: Long?,
            val askVolume: Long?,
            val neutralVolume: Long?,
        )

    }
}
