/*
 * Supplies emerging-stock order-book data, five bid and five ask levels with prices and volumes,
 * to the generic CommodityEntrustRepository base. The constructor hands its three dependencies
 * unchanged to the base. The subclass adds three things: the definition class, a conversion of
 * each EmergingStockEntrust into a RepoEmergingStockEntrust wrapped in RepoEntrustRes, and a
 * factory for an empty placeholder tick.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.EmergingStockEntrust
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.entrust.data.RepoEmergingStockEntrust

import kotlin.reflect.KClass

/**
 * Arguments go to the base by name, so this constructor's parameter order does not need to match
 * the base's; dispatcherProvider defaults to DefaultDispatcherProvider.
 */
class EmergingStockEntrustRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityEntrustRepository<EmergingStockEntrust>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Returns the same KClass on every read; it pairs with the EmergingStockEntrust type argument
     * of the base class.
     */
    override val additionalInformationDefinition: KClass<EmergingStockEntrust>
        get() = EmergingStockEntrust::class

    /**
     * Each field is copied one to one with no rounding or filling, so null levels stay null and an
     * empty tick keeps its -1 serial number and -1 time in the response.
     */
    override fun EmergingStockEntrust.toResponse(): RepoEntrustRes {
        return RepoEmergingStockEntrust(
            commodityId = commodityId,
            serialNumber = serialNumber,
            bid1Price = bid1Price, bid1Volume = bid1Volume,
            bid2Price = bid2Price, bid2Volume = bid2Volume,
            bid3Price = bid3Price, bid3Volume = bid3Volume,
            bid4Price = bid4Price, bid4Volume = bid4Volume,
            bid5Price = bid5Price, bid5Volume = bid5Volume,
            ask1Price = ask1Price, ask1Volume = ask1Volume,
            ask2Price = ask2Price, ask2Volume = ask2Volume,
            ask3Price = ask3Price, ask3Volume = ask3Volume,
            ask4Price = ask4Price, ask4Volume = ask4Volume,
            ask5Price = ask5Price, ask5Volume = ask5Volume,
            timeInMillis = timeInMillis
        ).let { RepoEntrustRes(it) }
    }

    /**
     * Empty tick for commodityId. The serial number is -1 and every bid and ask price and volume
     * is null, so no level looks like a real quote. timeInMillis is -1L, which cannot be a current
     * epoch time.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): EmergingStockEntrust {
        // Each call builds a new instance, so no caller shares a placeholder object with another.
        return EmergingStockEntrust(
            commodityId = commodityId,
            serialNumber = -1L,
            bid1Price = null, bid1Volume = null,
            bid2Price = null, bid2Volume = null,
            bid3Price = null, bid3Volume = null,
            bid4Price = null, bid4Volume = null,
            bid5Price = null, bid5Volume = null,
            ask1Price = null, ask1Volume = null,
            ask2Price = null, ask2Volume = null,
            ask3Price = null, ask3Volume = null,
            ask4Price = null, ask4Volume = null,
            ask5Price = null, ask5Volume = null,
            timeInMillis = -1L
        )
    }
}
