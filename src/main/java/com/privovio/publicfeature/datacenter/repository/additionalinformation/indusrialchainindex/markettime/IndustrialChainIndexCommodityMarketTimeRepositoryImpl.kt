/*
 * Converts industrial chain index commodity valid-time definitions into the common market-time
 * response by extending the generic CommodityMarketTimeRepository. The constructor only passes the
 * additional information repository, the market time event repository and the dispatcher provider
 * on to the base class. The subclass adds two things: the definition type it handles, and the
 * mapping from definitions to response entries. Definitions keyed by commodity id become
 * RepoIndustrialChainIndexCommodityMarketTime values inside one RepoCommodityMarketTimeRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndustrialChainIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.markettime.data.RepoIndustrialChainIndexCommodityMarketTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 產業鏈指數商品交易規則
 */
class IndustrialChainIndexCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<IndustrialChainIndexCommodityValidTime>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * mapValues keeps every key and copies the five time fields one to one without conversion.
     * Null times stay null, and an empty map gives an empty marketTimes map.
     */
    override fun Map<String, IndustrialChainIndexCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // The map key is the commodity id
        val result = mapValues { (key, value: IndustrialChainIndexCommodityValidTime) ->
            RepoIndustrialChainIndexCommodityMarketTime(
                commodityId = key,
                expiredTime = value.expiredTime,
                startTime = value.startTime,
                openTime = value.openTime,
                closeTime = value.closeTime,
                liquidateTime = value.liquidateTime
            )
        }
        return RepoCommodityMarketTimeRes(
            marketTimes = result
        )
    }

    /**
     * A KClass reference is returned on each read. It gives the generic base class the concrete
     * definition type at runtime, which the type argument alone does not carry because of erasure.
     */
    override val additionalInformationDefinition: KClass<IndustrialChainIndexCommodityValidTime>
        get() = IndustrialChainIndexCommodityValidTime::class
}
