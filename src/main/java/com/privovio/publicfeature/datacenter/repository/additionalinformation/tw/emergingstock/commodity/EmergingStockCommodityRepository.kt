/*
 * Supplies the emerging-stock commodity list to the generic CommodityRepository base, which
 * receives the three constructor dependencies unchanged. The subclass adds two things: the
 * definition class to work with, and a conversion of fetched entries into response objects. The
 * conversion turns a map of commodity IDs to EmergingStockCommodity entries into a
 * RepoCommodityRes of RepoEmergingStockCommodity values under the same keys.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.EmergingStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.commodity.data.RepoEmergingStockCommodity

import kotlin.reflect.KClass

/**
 * 興櫃股票可取得 commodityInfo 商品清單 repo
 */
class EmergingStockCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityRepository<EmergingStockCommodity>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * The getter returns the same KClass on every read and is the runtime counterpart of the type
     * argument given to CommodityRepository.
     */
    override val additionalInformationDefinition: KClass<EmergingStockCommodity>
        get() = EmergingStockCommodity::class

    /**
     * Keys are commodity IDs; an empty map yields a RepoCommodityRes wrapping an empty map.
     */
    override fun Map<String, EmergingStockCommodity>.mapToResponse(): RepoCommodityRes {
        // mapValues builds a new map with the same keys, leaving the receiver untouched.
        return mapValues {
            // commodityId comes from the map key, not the value; nullable fields, including
            // industryType, pass through as they are, null included.
            RepoEmergingStockCommodity(
                commodityId = it.key,
                commodityName = it.value.commodityName,
                tradeUnit = it.value.tradeUnit,
                openTimeMillis = it.value.openTimeMillis,
                closeTimeMillis = it.value.closeTimeMillis,
                type = it.value.type,
                advancedCategory = it.value.advancedCategory,
                marketType = it.value.marketType,
                referencePrice = it.value.referencePrice,
                tradeDate = it.value.tradeDate,
                industryType = it.value.industryType
            )
        }.let { RepoCommodityRes(it) }
    }
}
