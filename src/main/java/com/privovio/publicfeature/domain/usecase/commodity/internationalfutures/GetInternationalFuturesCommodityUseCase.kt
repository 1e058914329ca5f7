package com.privovio.publicfeature.domain.usecase.commodity.internationalfutures

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalFuturesCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalFuturesSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * A use case that fetches information about one or more international futures commodities.
 *
 * @param commodityRepository Repository for retrieving fundamental data about international futures.
 * @param settlementPriceRepository Repository for retrieving settlement price data for international futures.
 * @param dispatcherProvider Provider for coroutine dispatchers; defaults to DefaultDispatcherProvider.
 */
class GetInternationalFuturesCommodityUseCase internal constructor(
    private val commodityRepository: CommodityRepository<InternationalFuturesCommodity>,
    private val settlementPriceRepository: SettlementPriceRepository<InternationalFuturesSettlementPrice>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Request object for the use case.
     *
     * @param commodityIds List of commodity IDs to fetch information for.
     */
    data class Request(val commodityIds: List<String>)

    /**
     * Response object containing the fetched international futures commodities.
     *
     * @param commodities A map of available commodity IDs to their corresponding international futures commodity information.
     */
    data class Response(val commodities: Map<String, com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.data.InternationalFuturesCommodity>)

    /**
     * Executes the use case to fetch information about one or more international futures commodities.
     *
     * @param request A request object containing the list of commodity IDs to fetch information for.
     * @return A [Result] object wrapping either a response with the fetched international futures commodities or an error.
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        /**
         * Any exception thrown inside, including those rethrown by getOrThrow, is returned as a
         * failed Result instead of propagating to the caller.
         */
        runCatching {
            // Both requests are started before either is awaited, so the two repositories are
            // queried concurrently.
            val getSettlementPriceDeferred =
                async { settlementPriceRepository.getTargetData(request.commodityIds) }
            val getCommodityDeferred =
                async { commodityRepository.getTargetData(request.commodityIds) }
            // If either repository fails, the whole call fails; no partial response is built from
            // the other one.
            val settlementPrices = getSettlementPriceDeferred.await().getOrThrow().settlementPrices
            val commodities = getCommodityDeferred.await().getOrThrow().commodities
            // The response keys come only from the commodity data, so requested ids that the
            // commodity repository did not return are left out, while a missing settlement price
            // only leaves referencePrice null.
            commodities
                .mapValues { (commodityId, commodity) ->
                    com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.data.InternationalFuturesCommodity(
                        commodityId = commodityId,
                        commodityName = commodity.commodityName.orEmpty(),
                        tradeUnit = commodity.tradeUnit?.toTwBigDecimalOrNull(),
                        openTime = commodity.openTimeMillis?.taiwanTime,
                        closeTime = commodity.closeTimeMillis?.taiwanTime,
                        type = commodity.type,
                        advancedCategory = commodity.advancedCategory,
                        marketType = commodity.marketType,
                        referencePrice = settlementPrices[commodityId]?.referencePrice?.toTwBigDecimalOrNull(),
                        tradeDate = commodity.tradeDate?.toString().orEmpty().tryToParseToTaiwanTime(
                            "yyyyMMdd"
                        )
                    )
                }.let {
                    Response(it)
                }
        }
    }
}
