/*
 * Covers virtual futures commodities for the shared CommodityRepository. It declares
 * VirtualFuturesCommodity as the definition type and converts a map of those definitions, keyed by
 * commodity id, into a RepoCommodityRes of RepoVirtualFuturesCommodity values. Its constructor
 * forwards its three dependencies to the base class unchanged. It copies the same ten fields, in
 * the same way, as the plain futures repository, but into the virtual repo model.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualFuturesCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.commodity.data.RepoVirtualFuturesCommodity
import kotlin.reflect.KClass

/**
 * 取得虛擬期貨公義資料Repository
 *
 * @param additionalInformationRepository 透過網路api取得公義資料
 * @param dispatcherProvider 執行緒
 * @param marketTimeEventNonFilterRepository 可以取得商品
 */
class VirtualFuturesCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityRepository<VirtualFuturesCommodity>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Always yields the VirtualFuturesCommodity class, which ties this repository to that
     * definition type rather than to plain futures.
     */
    override val additionalInformationDefinition: KClass<VirtualFuturesCommodity>
        get() = VirtualFuturesCommodity::class

    /**
     * mapValues keeps the key set one-to-one, so each commodity id in the input appears exactly
     * once in the result. An empty map gives an empty response map.
     */
    override fun Map<String, VirtualFuturesCommodity>.mapToResponse(): RepoCommodityRes {
        val finalMap: Map<String, RepoVirtualFuturesCommodity> = mapValues {
            // Inside run, unqualified properties belong to the definition, while it.key is the
            // entry's key, which becomes commodityId. For example, the entry with key "X" becomes
            // a model whose commodityId is "X".
            it.value.run {
                RepoVirtualFuturesCommodity(
                    commodityId = it.key,
                    commodityName = commodityName,
                    tradeUnit = tradeUnit,
                    openTimeMillis = openTimeMillis,
                    closeTimeMillis = closeTimeMillis,
                    type = type,
                    advancedCategory = advancedCategory,
                    marketType = marketType,
                    referencePrice = referencePrice,
                    tradeDate = tradeDate
                )
            }
        }

        // The result is wrapped in the shared response type, so callers see the same
        // RepoCommodityRes shape as for other commodity kinds.
        return RepoCommodityRes(commodities = finalMap)
    }
}
