/*
 * Streams realtime international futures commodities for the requested ids by merging two
 * repository subscriptions: commodity definitions and settlement prices. Each time either source
 * emits, the latest values of both are paired and every definition is turned into a domain
 * commodity, with its reference price looked up in the settlement map under the same key. The
 * resulting map is wrapped in a Response, and all this mapping runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commodity.internationalfutures

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalFuturesCommodity as InternationalFuturesCommodityDefinition
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalFuturesSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.data.InternationalFuturesCommodity
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetInternationalFuturesCommodityRealtimeUseCase(
    private val commodityRepository: CommodityRepository<InternationalFuturesCommodityDefinition>,
    private val settlementPriceRepository: SettlementPriceRepository<InternationalFuturesSettlementPrice>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(val commodityIds: List<String>)
    data class Response(val commodities: Map<String, InternationalFuturesCommodity>)

    operator fun invoke(request: Request): Flow<Response> {
        val (commodityIds) = request
        /**
         * combine emits nothing until both subscriptions have emitted once; after that, an
         * emission from either one re-runs the mapping with the other's latest value.
         */
        return combine(
            settlementPriceRepository.getTargetSubscriptionData(commodityIds),
            commodityRepository.getTargetSubscriptionData(commodityIds)
        ) { settlementPriceRes, commodityRes ->
            val commoditySettlementPrices = settlementPriceRes.settlementPrices
            // Output keys come only from the commodity map, so ids that only have a settlement
            // price are dropped. A commodity with no settlement entry gets a null referencePrice.
            commodityRes.commodities.mapValues { (k, v) ->
                with(v) {
                    InternationalFuturesCommodity(
                        commodityId = k,
                        commodityName = commodityName.orEmpty(),
                        tradeUnit = tradeUnit?.toTwBigDecimalOrNull(),
                        openTime = openTimeMillis?.taiwanTime,
                        closeTime = closeTimeMillis?.taiwanTime,
                        type = type,
                        advancedCategory = advancedCategory,
                        marketType = marketType,
                        referencePrice = commoditySettlementPrices[k]?.referencePrice?.toTwBigDecimalOrNull(),
                        tradeDate = tradeDate?.toString().orEmpty().tryToParseToTaiwanTime("yyyyMMdd")
                    )
                }
            }
        }.map {
            Response(commodities = it)
        }.flowOn(dispatcherProvider.compute())

    }
}
