/*
 * Turns after-hours US stock valid-time definitions, keyed by commodity ID, into the shared market
 * time response. The constructor passes its repositories and dispatcher provider straight to the
 * generic CommodityMarketTimeRepository base class. This subclass supplies two things: the
 * definition class to use and the mapping from definitions to response entries.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.afterhoursstock.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.AfterHoursUsaStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.afterhoursstock.markettime.data.RepoAfterHoursUsaStockCommodityMarketTime
import kotlin.reflect.KClass

/**
 * 盤後個股市場交易時間表資訊
 */
internal class AfterHoursUsStockCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<AfterHoursUsaStockCommodityValidTime>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Maps each entry to one response record, so the result has exactly the same keys as the
     * input; an empty map yields an empty response. The time fields are copied unchanged.
     */
    override fun Map<String, AfterHoursUsaStockCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        val result = mapValues {
            // The commodity ID comes from the map key, not from the definition.
            val commodityIdTemp = it.key
            val definition = it.value
            RepoAfterHoursUsaStockCommodityMarketTime(
                commodityId = commodityIdTemp,
                expiredTime = definition.expiredTime,
                startTime = definition.startTime,
                openTime = definition.openTime,
                closeTime = definition.closeTime,
                liquidateTime = definition.liquidateTime
            )
        }
        return RepoCommodityMarketTimeRes(result)
    }

    /**
     * Must be the same type as the base class's type argument, because mapToResponse reads its
     * values as that type.
     */
    override val additionalInformationDefinition: KClass<AfterHoursUsaStockCommodityValidTime>
        get() = AfterHoursUsaStockCommodityValidTime::class
}
