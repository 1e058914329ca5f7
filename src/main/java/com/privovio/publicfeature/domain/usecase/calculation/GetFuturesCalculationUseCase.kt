/*
 * Fetches futures calculation figures for a list of commodity IDs from a repository and reshapes
 * them into a response map keyed by commodity ID. invoke picks a fetch path from the request's
 * data type and delegates to normalCalculation. normalCalculation queries the repository, keeps
 * only futures records and turns each timestamp into a Calendar. Both steps run on the dispatcher
 * provider's compute dispatcher. Any exception from the repository or the mapping comes back as a
 * failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation.data.RepoFuturesCalculation
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 期貨計算資訊
 *
 * @param futuresCalculationRepository 期貨計算資訊repository
 * @param dispatcherProvider 協程切換器
 */
class GetFuturesCalculationUseCase(
    private val futuresCalculationRepository: CommodityCalculationRepository<FuturesCalculation>,
    @Suppress("OPT_IN_USAGE") private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Request parameter
     *
     * @property commodityIds 期貨Ids
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal
    ) {

        /**
         * 要撈的資料型別
         */
        sealed class DataType {
            /**
             * 今天
             */
            sealed class Today {
                /**
                 * Normal is the default data type of a Request and the only branch handled in
                 * invoke.
                 */
                object Normal : DataType()
            }
        }
    }

    /**
     * Response parameter
     *
     * @param calculations 計算資訊
     *        Key - 期貨ID
     *        Value - [Calculation]
     */
    data class Response(
        val calculations: Map<String, Calculation>
    ) {
        /**
         * One commodity's figures, copied field by field from the repository record. Every figure
         * is nullable, so missing source values pass through as null; only commodityId is
         * required.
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
            val totalVolume: Long?
        )
    }

    /**
     * 取得計算資料
     *
     * @param request 相關參數
     * @return 結果
     */
    @Suppress("when_on_sealed")
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Catches exceptions raised in the block, including the rethrow from getOrThrow below,
            // so the caller gets a failed Result rather than an exception.
            runCatching {
                request.run {
                    when (dataType) {
                        Request.DataType.Today.Normal -> {
                            // getOrThrow turns a failed inner Result back into an exception, which
                            // the outer runCatching captures again. A successful map becomes the
                            // Response's calculations.
                            normalCalculation(commodityIds = commodityIds)
                                .getOrThrow()
                                .run { Response(calculations = this) }
                        }
                    }
                }
            }
        }
    }

    private suspend fun normalCalculation(commodityIds: List<String>): Result<Map<String, Response.Calculation>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // Passes an empty processing step list, so the repository is asked for the target
                // data with no extra steps.
                futuresCalculationRepository.getTargetData(
                    commodityIds,
                    emptyList<ProcessingStep>()
                )
                    .getOrThrow()
                    .calculations
                    .mapNotNull {
                        // The output key comes from the repository map's key, not from the
                        // record's commodityId field. Entries whose value is not a
                        // RepoFuturesCalculation yield null and are dropped by mapNotNull. For
                        // example, {"A": futures record, "B": other type} becomes a map holding
                        // only "A".
                        val id = it.key
                        (it.value as? RepoFuturesCalculation)?.run {
                            // A null timeInMillis leaves tradeDate null; otherwise getTaiwanTime
                            // builds the Calendar from the epoch milliseconds.
                            val calendar: Calendar? = timeInMillis?.let { getTaiwanTime(it) }
                            // Returns a key and value pair, which toMap collects. Keys stay unique
                            // because they come from the source map's keys.
                            id to Response.Calculation(
                                accumulationTotalPrice = accumulationTotalPrice,
                                totalPrice = totalPrice,
                                tradeDate = calendar,
                                priceQuoteChanged = priceQuoteChanged,
                                priceChanged = priceChanged,
                                closePrice = closePrice,
                                commodityId = commodityId,
                                averagePrice = averagePrice,
                                amplitude = amplitude,
                                lowestPrice = lowestPrice,
                                highestPrice = highestPrice,
                                openingPrice = openingPrice,
                                volume = volume,
                                totalVolume = totalVolume
                            )
                        }
                    }
                    .toMap()
            }
        }
    }
}
