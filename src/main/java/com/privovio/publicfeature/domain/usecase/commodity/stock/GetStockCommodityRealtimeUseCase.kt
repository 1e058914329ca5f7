package com.privovio.publicfeature.domain.usecase.commodity.stock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.commodity.data.RepoStockCommodity
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity as DomainStockCommodity
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Use case for fetching real-time stock commodity data updates.
 * 
 * This use case provides a flow of real-time stock commodity data based on the provided
 * commodity IDs. It transforms the raw repository data into domain models and applies
 * data transformations such as timestamp conversion and BigDecimal conversion.
 * 
 * @property stockCommodityRepository Repository for accessing stock commodity data
 * @property dispatcherProvider Provider for coroutine dispatchers
 */
public class GetStockCommodityRealtimeUseCase(
    private val stockCommodityRepository: CommodityRepository<StockCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Executes the use case to get real-time stock commodity data.
     * 
     * @param request The request containing commodity IDs to subscribe to
     * @return Flow of responses containing real-time stock commodity data
     */
    operator fun invoke(request: Request): Flow<Response> {
        // flowOn moves the repository flow and every mapping step above it onto the compute
        // dispatcher. The collector still runs in its own context.
        return stockCommodityRepository.getTargetSubscriptionData(
            commodityIds = request.commodityIds
        ).map {
            // filterIsInstance checks only that the value is a Map, because generic types are
            // erased at runtime, so key and value types go unchecked. Emissions with null
            // commodities are dropped, so no Response goes out for them, not even an empty one.
            it.commodities
        }.filterIsInstance<Map<String, RepoStockCommodity>>()
            .map { mapRepoFormatToDomainFormat(it) }
            .map {
                Response(
                    commodities = it
                )
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Maps repository format data to domain format data.
     * 
     * Performs the following transformations:
     * 1. Converts timestamp fields to Calendar objects in Taiwan time zone
     * 2. Converts numeric fields to BigDecimal
     * 3. Creates new domain model objects
     * 
     * @param repoStockCommodities Map of repository stock commodity data
     * @return Map of domain stock commodity data
     */
    private fun mapRepoFormatToDomainFormat(repoStockCommodities: Map<String, RepoStockCommodity>) =
        repoStockCommodities.mapValues { (_, repoStockCommodity) ->
            val openTime = repoStockCommodity.openTimeMillis?.taiwanTime
            // A missing open or close time stays null rather than becoming a default Calendar.
            val closeTime = repoStockCommodity.closeTimeMillis?.taiwanTime
            // A null tradeDate becomes an empty string here, so the parse below always gets a
            // String. A non-null tradeDate must print as eight digits, year then month then day,
            // to match the pattern.
            val tradeDate = repoStockCommodity.tradeDate?.toString().orEmpty()
            val tradeDateCalendar = tradeDate.tryToParseToTaiwanTime("yyyyMMdd")
            // Output keys are the same as the repository map's keys. id comes from commodityId,
            // not from the key.
            DomainStockCommodity(
                commodityId = repoStockCommodity.commodityId,
                commodityName = repoStockCommodity.commodityName.orEmpty(),
                tradeUnit = repoStockCommodity.tradeUnit?.toTwBigDecimalOrNull(),
                openTime = openTime,
                closeTime = closeTime,
                type = repoStockCommodity.type,
                advancedCategory = repoStockCommodity.advancedCategory,
                marketType = repoStockCommodity.marketType,
                referencePrice = repoStockCommodity.referencePrice?.toTwBigDecimalOrNull(),
                tradeDate = tradeDateCalendar,
                limitUp = repoStockCommodity.limitUp?.toTwBigDecimalOrNull(),
                limitDown = repoStockCommodity.limitDown?.toTwBigDecimalOrNull()
            )
        }

    /**
     * Request for real-time stock commodity data.
     * 
     * @property commodityIds List of commodity IDs to subscribe to
     */
    public data class Request(
        val commodityIds: List<String>
    )

    /**
     * Response containing real-time stock commodity data.
     * 
     * @property commodities Map of commodity IDs to their corresponding stock commodity data
     */
    public data class Response(
        val commodities: Map<String, DomainStockCommodity>
    )
}
