/*
 * Fetches computed market figures for a list of concept-stock commodity ids from the calculation
 * repository and converts them into a map of response records keyed by commodity id. The public
 * invoke runs on the compute dispatcher and wraps all work in runCatching, so a repository failure
 * or any thrown exception comes back as a failed Result. normalCalculation does the fetch and
 * conversion, and invoke wraps its map in a Response.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.ConceptStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.calculation.data.RepoConceptStockCalculation
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 取得概念股計算資料
 *
 * Error
 *  - 任何錯誤皆以失敗的 Result 回傳
 */
class GetConceptStockCalculationUseCase(
    private val conceptStockCalculationRepository: CommodityCalculationRepository<ConceptStockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // A failed repository Result is rethrown by getOrThrow in normalCalculation and caught
            // here, turning it back into a failed Result for the caller.
            runCatching {
                val commodityIds = request.commodityIds

                // The when is an expression whose value is passed to Response, so every DataType
                // subclass needs its own branch here.
                when (request.dataType) {
                    Request.DataType.Today.Normal -> {
                        normalCalculation(commodityIds = commodityIds)
                    }
                }.run { Response(this) }
            }
        }
    }

    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal
    ) {
        sealed class DataType {

            sealed class Today {

                /**
                 * Normal extends DataType directly; Today only groups it by name and is not part
                 * of the DataType hierarchy.
                 */
                data object Normal : DataType()

            }

        }
    }

    data class Response(
        val calculations: Map<String, Calculation>
    ) {
        /**
         * Every figure is nullable and copied as-is from the repository record; tradeDate is the
         * only field that is derived.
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
        )
    }

    private suspend fun normalCalculation(
        commodityIds: List<String>,
    ): Map<String, Response.Calculation> {
        // The request carries no processing steps, so the repository is asked only for the target
        // ids.
        return conceptStockCalculationRepository
            .getTargetData(commodityIds, emptyList<ProcessingStep>())
            .getOrThrow()
            .calculations
            .mapNotNull { (commodityId, calculation: RepoCalculationRes.Calculation) ->
                return@mapNotNull when (calculation) {
                    is RepoConceptStockCalculation -> {
                        // The map key comes from the repository's map entry, while the record's
                        // commodityId comes from the calculation itself. A null timeInMillis
                        // leaves tradeDate null.
                        commodityId to Response.Calculation(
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
                        )
                    }
                    else -> null
                }
            }.toMap()
    }
}
