/*
 * Merges two live repository streams, settlement prices and commodity descriptions for the
 * requested ids, into one stream of domain commodities keyed by id. The combine step pairs the
 * latest value of each source, builds a fresh map from the commodity data and looks up each id's
 * reference price in the settlement data. Time and number fields go through shared Taiwan-time and
 * decimal helpers, and missing source values stay null. The map is wrapped in Response, and the
 * work runs on the provider's compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commodity.internationalindex

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalIndexCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalIndexSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.data.RepoSettlementPriceRes
import com.privovio.publicfeature.domain.usecase.commodity.internationalindex.data.InternationalIndexCommodity as DomainInternationalIndexCommodity
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 查詢國際指數的基本描述。會訂閱資料並會即時更新資料。
 *
 */
class GetInternationalIndexCommodityRealtimeUseCase(
    private val commodityRepository: CommodityRepository<InternationalIndexCommodity>,
    private val settlementPriceRepository: SettlementPriceRepository<InternationalIndexSettlementPrice>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 查詢國際指數的基本描述
     * @param request 查詢條件
     * @return flow 資料會持續更新
     */
    operator fun invoke(request: Request): Flow<Response> {
        // combine waits until both repository flows have emitted once, then re-runs the block with
        // the latest pair whenever either one emits, so a price update alone rebuilds the whole
        // map.
        val source = combine(
            settlementPriceRepository.getTargetSubscriptionData(request.commodityIds),
            commodityRepository.getTargetSubscriptionData(request.commodityIds)
        ) { settlementPriceRes: RepoSettlementPriceRes, commodityRes: RepoCommodityRes ->
            val settlementPrices = settlementPriceRes.settlementPrices
            // Only ids present in the commodity result appear in the output; settlement prices for
            // any other id are ignored.
            val commodities = commodityRes.commodities
            // Sized to the commodity count because each commodity yields exactly one entry under
            // its own id.
            buildMap<String, DomainInternationalIndexCommodity>(commodities.size) {
                commodities.forEach { (id, repoCommodity) ->
                    val openTime: Calendar? = repoCommodity.openTimeMillis?.let {
                        // Called only when the millisecond value is present; a missing value
                        // leaves openTime null, and closeTime below follows the same rule.
                        getTaiwanTime(it)
                    }
                    val closeTime: Calendar? = repoCommodity.closeTimeMillis?.let {
                        getTaiwanTime(it)
                    }
                    val tradeDate: Calendar? = run {
                        // A missing trade date becomes an empty string rather than null, so the
                        // parse helper always receives text and its result for unparseable input
                        // is what tradeDate holds.
                        val tradeDate = repoCommodity.tradeDate?.toString().orEmpty()
                        tradeDate.tryToParseToTaiwanTime("yyyyMMdd")
                    }
                    // A commodity with no matching settlement entry, or an entry without a
                    // reference price, gets a null referencePrice instead of failing.
                    val referencePrice = settlementPrices[id]?.referencePrice?.run {
                        toTwBigDecimalOrNull()
                    }
                    // commodityName falls back to an empty string so the domain model's non-null
                    // name is kept even when the repository omits it.
                    this[id] = DomainInternationalIndexCommodity(
                        commodityId = id,
                        commodityName = repoCommodity.commodityName.orEmpty(),
                        tradeUnit = repoCommodity.tradeUnit?.run { toTwBigDecimalOrNull() },
                        type = repoCommodity.type,
                        advancedCategory = repoCommodity.advancedCategory,
                        marketType = repoCommodity.marketType,
                        openTime = openTime,
                        closeTime = closeTime,
                        tradeDate = tradeDate,
                        referencePrice = referencePrice
                    )
                }
            }
        }

        // flowOn moves the combine block and this map onto the compute dispatcher, while
        // collectors still receive each Response in their own context.
        return source.map { commodities ->
            Response(commodities)
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 查詢條件
     *
     * @property commodityIds 商品代號
     */
    data class Request(val commodityIds: List<String>)

    /**
     * 要返回的資料
     *
     * @property commodities 結果 <商品代號, 商品>
     */
    data class Response(val commodities: Map<String, DomainInternationalIndexCommodity>)
}
