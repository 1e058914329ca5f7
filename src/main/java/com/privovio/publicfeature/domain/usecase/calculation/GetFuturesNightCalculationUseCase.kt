/*
 * Fetches night-session futures calculations for a list of commodity ids and reshapes them into a
 * response map keyed by commodity id. invoke moves to the compute dispatcher, chooses a branch by
 * the request's data type, and hands off to normalCalculation. normalCalculation queries the
 * repository with no processing steps and converts each repository record. Repository failures
 * come back as a failed Result instead of an exception.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.calculation.data.RepoFuturesNightCalculation
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * The dispatcher provider has a default, so callers can supply a different one.
 */
class GetFuturesNightCalculationUseCase constructor(
    private val futuresNightCalculationRepository: CommodityCalculationRepository<FuturesNightCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal,
    ) {
        /**
         * DataType is sealed, so the when in invoke must cover every subtype; a new subtype needs
         * a new branch there.
         */
        sealed class DataType {
            sealed class Today : DataType() {
                object Normal : Today()
            }
        }
    }

    data class Response(
        val calculations: Map<String, Calculation>
    ) {
        /**
         * Every field except commodityId is nullable and copied unchanged from the repository
         * record.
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
            val volume: Long?,
            val totalVolume: Long?,
        )
    }

    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val commodityIds = request.commodityIds
            val calculations = when (request.dataType) {
                is Request.DataType.Today.Normal -> {
                    // getOrThrow unwraps the inner Result, so a failure inside normalCalculation
                    // is rethrown and caught by the outer runCatching as a failed Result.
                    normalCalculation(
                        commodityIds = commodityIds
                    ).getOrThrow()
                }
            }
            Response(calculations = calculations)
        }
    }

    private suspend fun normalCalculation(
        commodityIds: List<String>
    ): Result<Map<String, Response.Calculation>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // An empty processing-step list is passed, and getOrThrow turns a repository
                // failure into an exception for this runCatching.
                val calculations = futuresNightCalculationRepository.getTargetData(
                    commodityIds,
                    emptyList<ProcessingStep>()
                ).getOrThrow().calculations
                // Entries whose value is not a RepoFuturesNightCalculation are skipped rather than
                // failing, so the map can have fewer keys than the requested ids.
                calculations.mapNotNull { (commodityId, calculation) ->
                    if (calculation !is RepoFuturesNightCalculation) {
                        return@mapNotNull null
                    }
                    // The map key comes from the repository map, while commodityId inside comes
                    // from the record itself; tradeDate is null when the record has no
                    // timeInMillis.
                    commodityId to Response.Calculation(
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
                        totalVolume = calculation.totalVolume,
                    )
                }.toMap()
            }
        }
    }
}
