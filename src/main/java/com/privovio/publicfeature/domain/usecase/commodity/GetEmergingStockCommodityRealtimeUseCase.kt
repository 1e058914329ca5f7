package com.privovio.publicfeature.domain.usecase.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.EmergingStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Maps repository emerging-stock data into Taiwan-time calendars and BigDecimal prices for the
 * requested ids.
 */
class GetEmergingStockCommodityRealtimeUseCase(
    private val emergingStockCommodityRepository: CommodityRepository<EmergingStockCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Input of [GetEmergingStockCommodityRealtimeUseCase].
     *
     * @property commodityIds Commodity ids of the queried securities.
     */
    data class Request(val commodityIds: List<String>)

    /**
     * Keys are the same keys the repository emits, not re-derived from commodityId.
     */
    data class Response(
        val commodities: Map<String, EmergingStockCommodity>
    ) {
        /**
         * @property commodityId Commodity id of the security.
         * @property commodityName Commodity name of the security.
         * @property tradeUnit Number of shares in a trading unit.
         * @property openTime An opening time of this trading day.
         * @property closeTime A closing time of this trading day.
         * @property type A type of the security.
         * @property advancedCategory An advanced category of the security.
         * @property marketType A type of market where the security is traded in.
         * @property referencePrice Reference price of today.
         * @property tradeDate Trading date.
         * */
        data class EmergingStockCommodity(
            val commodityId: String,
            val commodityName: String,
            val tradeUnit: BigDecimal?,
            val openTime: Calendar?,
            val closeTime: Calendar?,
            val type: Int?,
            val advancedCategory: Int?,
            val marketType: Int?,
            val referencePrice: BigDecimal?,
            val tradeDate: Calendar?
        )
    }

    /**
     * Each upstream emission becomes one Response. Keys are kept as given by the repository, and
     * each value is converted on its own. A null commodityName becomes an empty string. A null
     * tradeDate is turned into an empty string before parsing, so the "yyyyMMdd" parser is always
     * called. tradeDate is expected to read as eight digits: year, month, day.
     */
    operator fun invoke(request: Request): Flow<Response> {
        // flowOn moves this mapping and the repository flow above it onto the compute dispatcher.
        // The collector's own context is left unchanged.
        return emergingStockCommodityRepository
            .getTargetSubscriptionData(
                request.commodityIds
            ).map { res ->
                res.commodities
                    .mapValues { (_, emergingStockCommodity) ->
                        Response.EmergingStockCommodity(
                            commodityId = emergingStockCommodity.commodityId.orEmpty(),
                            commodityName = emergingStockCommodity.commodityName ?: "",
                            tradeUnit = emergingStockCommodity.tradeUnit?.toTwBigDecimalOrNull(),
                            openTime = emergingStockCommodity.openTimeMillis?.taiwanTime,
                            closeTime = emergingStockCommodity.closeTimeMillis?.taiwanTime,
                            type = emergingStockCommodity.type,
                            advancedCategory = emergingStockCommodity.advancedCategory,
                            marketType = emergingStockCommodity.marketType,
                            referencePrice = emergingStockCommodity.referencePrice?.toTwBigDecimalOrNull(),
                            tradeDate = emergingStockCommodity.tradeDate
                                ?.toString()
                                .orEmpty()
                                .tryToParseToTaiwanTime("yyyyMMdd")
                        )
                    }
            }.map {
                Response(
                    it
                )
            }.flowOn(dispatcherProvider.compute())
    }
}
