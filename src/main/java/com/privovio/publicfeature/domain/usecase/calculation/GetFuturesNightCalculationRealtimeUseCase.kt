/*
 * Turns repository subscription updates for night-session futures into a stream of per-commodity
 * calculation snapshots. invoke picks a branch by the request's data type. The single branch,
 * Normal, subscribes to the repository for the given ids with no processing steps. Each emitted
 * map keeps only entries whose value is a RepoFuturesNightCalculation and copies them into
 * Response.Calculation, turning the epoch timestamp into a Calendar with taiwanTime.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.calculation.data.RepoFuturesNightCalculation
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFuturesNightCalculationRealtimeUseCase(
    private val futuresNightCalculationRepository: CommodityCalculationRepository<FuturesNightCalculation>
) {
    operator fun invoke(request: Request): Flow<Response> {
        // The when is used as an expression over a sealed type, so it must be exhaustive; adding
        // another DataType subclass without a branch here stops compilation.
        val result = when (request.dataType) {
            Request.DataType.Today.Normal -> normalCalculation(commodityIds = request.commodityIds)
        }

        // Each emission of the repository flow becomes exactly one Response, with nothing buffered
        // or merged across emissions.
        return result.map {
            Response(
                calculations = it
            )
        }
    }

    private fun normalCalculation(commodityIds: List<String>): Flow<Map<String, Response.Calculation>> {
        return futuresNightCalculationRepository.getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).map {
            // Entries of any other calculation type are dropped, so with three repository entries
            // where one is not a RepoFuturesNightCalculation, the result holds two.
            it.calculations.mapNotNull { (key, calculation) ->
                when (calculation) {
                    is RepoFuturesNightCalculation -> {
                        // tradeDate stays null when timeInMillis is null; every other field is
                        // copied as is, nulls included.
                        key to Response.Calculation(
                            accumulationTotalPrice = calculation.accumulationTotalPrice,
                            totalPrice = calculation.totalPrice,
                            tradeDate = calculation.timeInMillis?.taiwanTime,
                            priceQuoteChanged = calculation.priceQuoteChanged,
                            priceChanged = calculation.priceChanged,
                            closePrice = calculation.closePrice,
                            commodityId = calculation.commodityId,
                            averagePrice = calculation.averagePrice,
                            amplitude = calculation.amplitude,
                            lowestPrice = calculation.lowestPrice,
                            highestPrice = calculation.highestPrice,
                            openingPrice = calculation.openingPrice,
                            volume = calculation.volume,
                            totalVolume = calculation.totalVolume
                        )
                    }
                    else -> null
                }
            }.toMap()
        }
    }

    /**
     * dataType defaults to Normal, so callers need only pass the ids.
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal
    ) {
        sealed class DataType {
            /**
             * Today only scopes the name and is not itself a DataType; Normal extends DataType
             * directly, which is why one branch covers the when.
             */
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    /**
     * Map keys are the keys the repository emitted, not necessarily the requested ids.
     */
    data class Response(
        val calculations: Map<String, Calculation>
    ) {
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
            val volume: Long?,
            val totalVolume: Long?
        )
    }
}
