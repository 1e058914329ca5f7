/*
 * Fetches index calculations for a list of commodity ids from the repository and reshapes them
 * into a response keyed by target id. invoke picks a loading path from the request's data type and
 * hands off to normalCalculation, which queries the repository and copies each index record into a
 * Response.Calculation. Both steps run on the compute dispatcher and wrap their work in
 * runCatching, so a repository failure comes back to the caller as a failed Result rather than a
 * thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.calculation.data.RepoIndexCalculation
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * The repository is the only data source; the dispatcher provider only decides which dispatcher
 * the work runs on and falls back to DefaultDispatcherProvider.
 */
class GetIndexCalculationUseCase(
    private val indexCalculationRepository: CommodityCalculationRepository<IndexCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 方法執行參數
     * @property commodityIds 商品id
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal
    ) {
        /**
         * Today.Normal is the only concrete subtype, so the when in invoke needs just one branch
         * to be exhaustive; adding a subtype means adding a branch there.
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
         * Every field except commodityId is nullable, and nulls from the repository record are
         * copied through unchanged.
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

    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // An exception rethrown by getOrThrow below is caught here, so a failure inside
        // normalCalculation surfaces as a failure of invoke with the same exception.
        runCatching {
            val calculationMap = when (request.dataType) {
                is Request.DataType.Today.Normal -> {
                    normalCalculation(
                        commodityIds = request.commodityIds
                    ).getOrThrow()
                }
            }
            Response(calculationMap)
        }
    }

    /**
     * 取得指數即時計算結果
     */
    private suspend fun normalCalculation(
        commodityIds: List<String>
    ): Result<Map<String, Response.Calculation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // The repository is called with no processing steps, and a failed repository Result is
            // rethrown by getOrThrow, so the enclosing runCatching turns it into a failure.
            val repoCalculations = indexCalculationRepository.getTargetData(
                commodityIds = commodityIds,
                processingSteps = emptyList()
            )
                .getOrThrow()
                .calculations

            // Entries whose value is not a RepoIndexCalculation map to null and are dropped; for
            // example, if A holds an index record and B holds some other type, the result contains
            // only A.
            repoCalculations.mapNotNull { (targetId, calculation) ->
                when (calculation) {
                    is RepoIndexCalculation -> {
                        // tradeDate stays null when timeInMillis is null; otherwise it comes from
                        // the taiwanTime extension.
                        val tradeDate = calculation.timeInMillis?.taiwanTime
                        // The map key is the repository's target id, while the commodityId field
                        // is copied from the record itself.
                        targetId to Response.Calculation(
                            accumulationTotalPrice = calculation.accumulationTotalPrice,
                            totalPrice = calculation.totalPrice,
                            tradeDate = tradeDate,
                            priceQuoteChanged = calculation.priceQuoteChanged,
                            priceChanged = calculation.priceChanged,
                            closePrice = calculation.closePrice,
                            commodityId = calculation.commodityId,
                            averagePrice = calculation.averagePrice,
                            amplitude = calculation.amplitude,
                            lowestPrice = calculation.lowestPrice,
                            highestPrice = calculation.highestPrice,
                            openingPrice = calculation.openingPrice,
                            floorQuantity = calculation.floorQuantity,
                            ceilQuantity = calculation.ceilQuantity,
                            downQuantity = calculation.downQuantity,
                            upQuantity = calculation.upQuantity,
                            estimatedRatio = calculation.estimatedRatio,
                            estimatedValue = calculation.estimatedValue
                        )
                    }
                    else -> null
                }
            }.toMap()
        }
    }
}
