/*
 * Joins the latest settlement prices and commodity data for the requested ids into one stream of
 * display-ready commodities. Two repository subscription flows are combined, and each joint
 * emission is turned into a map keyed by commodity id. Each commodity has its times, trade date,
 * trade unit and reference price converted. The settlement price is looked up by the same id. All
 * of this work runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commodity.internationalexchangerate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalExchangeRateCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalExchangeRateSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import com.privovio.publicfeature.domain.usecase.commodity.internationalexchangerate.data.InternationalExchangeRateCommodity as InternationalExchangeRateCommodityData
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull

import java.math.BigDecimal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class GetInternationalExchangeRateCommodityRealtimeUseCase constructor(
    private val commodityRepository: CommodityRepository<InternationalExchangeRateCommodity>,
    private val settlementPriceRepository: SettlementPriceRepository<InternationalExchangeRateSettlementPrice>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * input用字串指定想取回的商品
     */
    data class Request(val commodityIds: List<String>)

    /**
     * Keys come from the commodity repository's map, so a requested id the repository does not
     * return is absent here.
     */
    data class Response(val commodities: Map<String, InternationalExchangeRateCommodityData>)

    operator fun invoke(request: Request): Flow<Response> {
        val ids = request.commodityIds

        /**
         * combine emits nothing until both flows have emitted once. After that it rebuilds the
         * whole response whenever either flow emits, using the latest value of the other.
         */
        return settlementPriceRepository.getTargetSubscriptionData(ids)
            .combine(commodityRepository.getTargetSubscriptionData(ids)) {
                settlementPriceRes, commodityRes ->
                val settlementPriceMap = settlementPriceRes.settlementPrices
                val commodityMap = commodityRes.commodities

                // mapValues keeps the commodity map's keys, so a settlement price whose id has no
                // commodity entry is dropped.
                val displayCommodityMap = commodityMap.mapValues {
                    val id = it.key
                    val commodity = it.value

                    val openTime = commodity.openTimeMillis?.taiwanTime
                    val closeTime = commodity.closeTimeMillis?.taiwanTime
                    // A null trade date becomes an empty string before parsing. Otherwise the
                    // number's digits are parsed with the yyyyMMdd pattern.
                    val tradeDate = (commodity.tradeDate?.toString()).orEmpty()
                        .tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                    val priceRes = settlementPriceMap[it.key]

                    // The price is null when the settlement map has no entry for this id or the
                    // entry carries no reference price. Otherwise it is null only if the
                    // conversion fails.
                    val referencePrice: BigDecimal? =
                        if (priceRes == null || priceRes.referencePrice == null) null
                        else priceRes.referencePrice!!.toTwBigDecimalOrNull()

                    InternationalExchangeRateCommodityData(
                        commodityId = id,
                        commodityName = (commodity.commodityName).orEmpty(),
                        tradeUnit = commodity.tradeUnit?.toTwBigDecimalOrNull(),
                        openTime = openTime,
                        closeTime = closeTime,
                        type = commodity.type,
                        advancedCategory = commodity.advancedCategory,
                        marketType = commodity.marketType,
                        referencePrice = referencePrice,
                        tradeDate = tradeDate
                    )

                }
                Response(displayCommodityMap)
            }.flowOn(dispatcherProvider.compute())
    }
}
