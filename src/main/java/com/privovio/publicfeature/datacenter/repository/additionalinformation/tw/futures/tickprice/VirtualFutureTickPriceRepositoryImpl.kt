/*
 * Does the same job as the plain futures repository, but for VirtualFuturesTickPrice. Its
 * dependencies are passed straight to CommodityTickPriceRepository, with DefaultDispatcherProvider
 * as the default dispatcher. Its overrides give the definition class, turn id-keyed virtual ticks
 * into RepoCommodityTickPriceRes entries, and create placeholder ticks for requested ids.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.tickprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.VirtualFuturesTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.tickprice.data.RepoVirtualFuturesTickPrice
import kotlin.reflect.KClass

class VirtualFutureTickPriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityTickPriceRepository<VirtualFuturesTickPrice>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Supplies the runtime class matching the generic argument VirtualFuturesTickPrice; the two
     * must stay in step for the inherited logic to handle the right definition.
     */
    override val additionalInformationDefinition: KClass<VirtualFuturesTickPrice>
        get() = VirtualFuturesTickPrice::class

    override fun Map<String, VirtualFuturesTickPrice>.mapToResponse(): RepoCommodityTickPriceRes {
        // Each entry's key is copied into commodityId, and four price and time fields are copied
        // unchanged, nulls included. For example, key "B" with priceChanged -2.0 becomes
        // RepoVirtualFuturesTickPrice(commodityId = "B", priceChanged = -2.0, ...).
        val map = this.mapValues {
            val datacenterDefinition = it.value
            RepoVirtualFuturesTickPrice(
                commodityId = it.key,
                closePrice = datacenterDefinition.closePrice,
                priceChanged = datacenterDefinition.priceChanged,
                priceQuoteChanged = datacenterDefinition.priceQuoteChanged,
                timeInMillis = datacenterDefinition.timeInMillis
            )
        }
        return RepoCommodityTickPriceRes(map)
    }

    /**
     * Built with associateWith, so repeated ids yield one entry each and an empty input list gives
     * an empty map.
     */
    override fun createEmptyTickWhenMarketTimeEvent(
        commodityIds: List<String>
    ): Map<String, VirtualFuturesTickPrice> {
        // Placeholder ticks: -1 markers and no price data
        return commodityIds.associateWith {
            VirtualFuturesTickPrice(it, -1, -1L, null, null, null, null)
        }
    }
}
