/*
 * Adapts the generic commodity market-time repository to international index commodities.
 * Constructor dependencies go straight to the base class. This class adds two things: the
 * definition class, and a mapping from valid-time entries keyed by commodity id into a
 * RepoCommodityMarketTimeRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.markettime.data.RepoInternationalIndexCommodityMarketTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 取得 [InternationalIndexCommodityValidTime] 資訊，ex: 開盤時間、到期時間
 *
 * @param additionalInformationRepository see [AdditionalInformationRepository]
 * @param marketTimeEventNonFilterRepository 取得開收盤與到期資訊
 * @param dispatcherProvider 執行緒
 */
class InternationalIndexCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<InternationalIndexCommodityValidTime>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Each map entry becomes one RepoInternationalIndexCommodityMarketTime, with the map key used
     * as its commodityId. Nullable times pass through unchanged, so a missing time stays null. An
     * empty map yields a response wrapping an empty map.
     */
    override fun Map<String, InternationalIndexCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // mapValues keeps the keys. For example, "A" mapped to a valid time with a null
        // expiredTime becomes "A" mapped to a market time with commodityId "A" and a null
        // expiredTime.
        return mapValues { (key, commodityValidTime) ->
            RepoInternationalIndexCommodityMarketTime(
                commodityId = key,
                expiredTime = commodityValidTime.expiredTime,
                startTime = commodityValidTime.startTime,
                openTime = commodityValidTime.openTime,
                closeTime = commodityValidTime.closeTime,
                liquidateTime = commodityValidTime.liquidateTime
            )
        }.let {
            // The response wraps the whole keyed map rather than a list.
            RepoCommodityMarketTimeRes(it)
        }
    }

    /**
     * Returns the class object of InternationalIndexCommodityValidTime, the same type given as the
     * base class's type argument.
     */
    override val additionalInformationDefinition: KClass<InternationalIndexCommodityValidTime>
        get() = InternationalIndexCommodityValidTime::class
}
