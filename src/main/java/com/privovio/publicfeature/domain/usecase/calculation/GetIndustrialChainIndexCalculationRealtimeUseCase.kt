/*
 * Turns a live repository stream of calculations for a set of commodity IDs into a Response keyed
 * by commodity. invoke picks a source flow from the request's data type, and normalCalculation
 * subscribes through the repository. It keeps only entries whose value is a
 * RepoIndustrialChainIndexCalculation and copies their fields into Response.Calculation. Each
 * repository emission yields exactly one Response.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndustrialChainIndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.calculation.data.RepoIndustrialChainIndexCalculation
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetIndustrialChainIndexCalculationRealtimeUseCase(
    private val industrialChainIndexCalculationRepository: CommodityCalculationRepository<IndustrialChainIndexCalculation>,
) {
    /**
     * 獲取計算服務
     * @param request 計算請求參數
     * @return 計算結果
     */
    operator fun invoke(request: Request): Flow<Response> {
        // DataType is sealed and Normal is its only subclass, so this when is exhaustive with one
        // branch; a new DataType subclass will not compile until a branch is added here.
        val flow = when(request.dataType) {
            is Request.DataType.Today.Normal -> normalCalculation(commodityIds = request.commodityIds)
        }
        // Each emitted map is wrapped as is, so an empty map produces a Response with no
        // calculations rather than no emission.
        return flow.map { entry ->
            Response(calculations = entry)
        }
    }

    private fun normalCalculation(
        commodityIds: List<String>
    ): Flow<Map<String, Response.Calculation>> {
        // An empty processingSteps list is passed, and every RepoCalculationRes the repository
        // emits is converted separately.
        return industrialChainIndexCalculationRepository.getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).map { repoRes: RepoCalculationRes ->
            repoRes.calculations.mapNotNull { entry ->
                when(val value = entry.value) {
                    is RepoIndustrialChainIndexCalculation -> {
                        // The result key is the repository's map key, while commodityId is copied
                        // from the value; tradeDate stays null when timeInMillis is null and
                        // otherwise goes through getTaiwanTime.
                        entry.key to Response.Calculation(
                            accumulationTotalPrice = value.accumulationTotalPrice,
                            totalPrice = value.totalPrice,
                            tradeDate = value.timeInMillis?.let(::getTaiwanTime),
                            priceQuoteChanged = value.priceQuoteChanged,
                            priceChanged = value.priceChanged,
                            closePrice = value.closePrice,
                            commodityId = value.commodityId,
                            averagePrice = value.averagePrice,
                            amplitude = value.amplitude,
                            lowestPrice = value.lowestPrice,
                            highestPrice = value.highestPrice,
                            openingPrice = value.openingPrice
                        )
                    }
                    else -> {
                        // mapNotNull drops these entries, so for a repository map {A: index
                        // calculation, B: other type} the result holds only A.
                        null
                    }
                }
            }.toMap()
        }
    }

    /**
     * dataType defaults to Today.Normal, so callers usually pass only commodityIds.
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal
    ) {
        sealed class DataType {
            // 當天數據
            sealed class Today {
                /**
                 * Normal extends DataType directly; Today only groups it and is not itself a
                 * DataType.
                 */
                data object Normal: DataType()
            }
        }
    }

    data class Response(
        val calculations: Map<String, Calculation>
    ) {
        /**
         * Every value except commodityId may be null, so consumers must handle missing prices.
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
            val openingPrice: Double?
        )
    }
}
