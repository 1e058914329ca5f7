package com.privovio.publicfeature.domain.usecase.commodity.virtualstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualStockCommodity as VirtualStockCommodityDefinition
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.commodity.data.RepoVirtualStockCommodity
import com.privovio.publicfeature.domain.usecase.commodity.virtualstock.data.VirtualStockCommodity
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * A use case for retrieving real-time data for virtual stock commodities.
 *
 * This class interacts with a repository to fetch real-time updates for specific virtual stock
 * commodities based on their IDs. The data is transformed into a domain-specific model and
 * emitted as a flow.
 *
 * @constructor Initializes the use case with a repository and a dispatcher provider.
 * @property virtualStockCommodityRepository The repository responsible for fetching data.
 * @property dispatcherProvider Provides access to coroutine dispatchers for threading.
 */
class GetVirtualStockCommodityRealtimeUseCase(
    private val virtualStockCommodityRepository: CommodityRepository<VirtualStockCommodityDefinition>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Fetches real-time data for the specified virtual stock commodities.
     *
     * @param request The request object containing the IDs of the commodities to fetch.
     * @return A flow emitting the response containing real-time data for the specified commodities.
     */
    operator fun invoke(request: Request) : Flow<Response> {
        // Extract the IDs of the commodities from the request.
        val commodityIds = request.commodityIds

        // Emissions whose commodities value is not a Map, including null, are dropped, so the
        // collector sees no Response for them rather than an empty one; because of type erasure,
        // only the Map type is checked at runtime, not its key or value types. Response keys are
        // the repository map's keys unchanged, and each value is converted on its own. A missing
        // name becomes an empty string, and missing prices, trading unit or times stay null. A
        // missing tradeDate is parsed as an empty string with the "yyyyMMdd" pattern, so
        // referencePriceDate depends on how tryToParseToTaiwanTime handles that. flowOn moves
        // everything above it onto the compute dispatcher, including collecting the repository
        // flow, while the caller still collects in its own context.
        return virtualStockCommodityRepository.getTargetSubscriptionData(commodityIds)
            .map { res ->
                // Map the raw repository response to a dictionary of commodity objects.
                res.commodities
            }
            .filterIsInstance<Map<String, RepoVirtualStockCommodity>>()
            .map { repoVirtualStockCommodityDict ->
                repoVirtualStockCommodityDict.mapValues { repoVirtualStockCommodity ->
                    val repoValue = repoVirtualStockCommodity.value

                    // Transform each repository model into a domain-specific model.
                    VirtualStockCommodity(
                        commodityId = repoValue.commodityId,
                        commodityName = repoValue.commodityName ?: "",
                        tradeUnit = repoValue.tradeUnit?.toTwBigDecimalOrNull(),
                        openTime = repoValue.openTimeMillis?.taiwanTime,
                        closeTime = repoValue.closeTimeMillis?.taiwanTime,
                        type = repoValue.type,
                        advancedCategory = repoValue.advancedCategory,
                        marketType = repoValue.marketType,
                        referencePrice = repoValue.referencePrice?.toTwBigDecimalOrNull(),
                        tradeDate = (repoValue.tradeDate?.toString() ?: "")
                            .tryToParseToTaiwanTime("yyyyMMdd"),
                        limitUp = repoValue.limitUp?.toTwBigDecimalOrNull(),
                        limitDown = repoValue.limitDown?.toTwBigDecimalOrNull()
                    )
                }
            }
            .map { commodities ->
                // Wrap the transformed commodities into a response object.
                Response(commodities = commodities)
            }
            // Execute this operation on the appropriate coroutine dispatcher.
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Represents a request to fetch real-time data for virtual stock commodities.
     */
    data class Request(
        val commodityIds: List<String>
    )

    /**
     * Represents a response containing real-time data for virtual stock commodities.
     *
     * @property commodities A dictionary of commodity IDs mapped to their real-time data.
     */
    data class Response(
        val commodities: Map<String, VirtualStockCommodity>
    )
}
