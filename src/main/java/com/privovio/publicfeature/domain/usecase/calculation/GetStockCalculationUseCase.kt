/*
 * Fetches stock calculation data for a list of commodity IDs and turns it into a response keyed
 * like the repository's own calculations map. invoke reads the Request, picks a branch by its data
 * type and delegates to normalCalculation. normalCalculation queries the repository on the compute
 * dispatcher, keeps only stock entries and copies each one into a Calculation. Errors at any step
 * reach the caller as a failed Result rather than as an exception, because both layers wrap their
 * work in runCatching.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.data.RepoStockCalculation
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * 股票試算範例取得
 *
 * @property stockCalculationRepository 股票試算參數取得
 * @property dispatcherProvider 執行緒池
 */
class GetStockCalculationUseCase(
    private val stockCalculationRepository: CommodityCalculationRepository<StockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * Returns success with a map that can be empty, for example when no stock entries come back,
     * or failure carrying the first exception raised inside.
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // runCatching also catches CancellationException, so a cancelled call yields a failed
            // Result instead of rethrowing.
            runCatching {
                val (commodityIds, dataType) = request
                // This when is an expression over a sealed type, so it must stay exhaustive; any
                // new DataType subclass needs a branch here before it compiles. getOrThrow
                // rethrows the inner failure so the outer runCatching records it.
                when (dataType) {
                    is Request.DataType.Today.Normal -> normalCalculation(commodityIds).getOrThrow()
                }.run { Response(this) }
            }
        }

    /**
     * Runs on the same compute dispatcher as invoke, so the nested withContext does not move work
     * to another thread pool. It returns its own Result, which invoke unwraps.
     */
    private suspend fun normalCalculation(commodityIds: List<String>) =
        withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                // The empty processing-step list asks the repository for the target data with no
                // extra steps. A failed repository Result is rethrown here and becomes this
                // method's failure.
                stockCalculationRepository.getTargetData(commodityIds, emptyList<ProcessingStep>())
                    .getOrThrow()
                    .calculations
                    // Only stock calculations are kept; other kinds are dropped
                    .mapNotNull { (key, value) ->
                        when (value) {
                            is RepoStockCalculation -> key to Response.Calculation(
                                accumulationTotalPrice = value.accumulationTotalPrice,
                                totalPrice = value.totalPrice,
                                tradeDate = value.timeInMillis?.taiwanTime,
                                priceQuoteChanged = value.priceQuoteChanged,
                                priceChanged = value.priceChanged,
                                closePrice = value.closePrice,
                                commodityId = value.commodityId,
                                averagePrice = value.averagePrice,
                                amplitude = value.amplitude,
                                lowestPrice = value.lowestPrice,
                                highestPrice = value.highestPrice,
                                openingPrice = value.openingPrice,
                                dealAmount = value.dealAmount,
                                totalVolume = value.totalVolume,
                                transactionType = value.transactionType,
                                bidPrice = value.bidPrice,
                                askPrice = value.askPrice,
                                majorVolume = value.majorVolume,
                                majorTotalVolume = value.majorTotalVolume,
                                majorBuyVolume = value.majorBuyVolume,
                                majorSellVolume = value.majorSellVolume,
                                retailVolume = value.retailVolume,
                                retailTotalVolume = value.retailTotalVolume,
                                retailBuyVolume = value.retailBuyVolume,
                                retailSellVolume = value.retailSellVolume,
                                estimatedValue = value.estimatedValue,
                                estimatedRatio = value.estimatedRatio
                            )
                            else -> null
                        }
                    }
                    .toMap()
            }
        }

    /**
     * Only commodityIds must be given; dataType defaults to the single existing case, Normal.
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal,
    ) {
        /**
         * Normal is declared inside Today but extends DataType directly, so it is the only
         * subclass the when in invoke has to cover.
         */
        sealed class DataType {
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    /**
     * Keys are taken unchanged from the repository's calculations map, so each key appears at most
     * once.
     */
    data class Response(
        val calculations: Map<String, Calculation>
    ) {
        /**
         * Every field except commodityId is nullable and is passed through from the repository as
         * is. tradeDate is null when the source timeInMillis is null; otherwise it is converted
         * with taiwanTime.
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
            val dealAmount: Long?,
            val totalVolume: Long?,
            val transactionType: Byte?,
            val bidPrice: Double?,
            val askPrice: Double?,
            val majorVolume: Long?,
            val majorTotalVolume: Long?,
            val majorBuyVolume: Long?,
            val majorSellVolume: Long?,
            val retailTotalVolume: Long?,
            val retailBuyVolume: Long?,
            val retailSellVolume: Long?,
            val retailVolume: Long?,
            val estimatedValue: Double?,
            val estimatedRatio: Double?,
        )
    }
}
