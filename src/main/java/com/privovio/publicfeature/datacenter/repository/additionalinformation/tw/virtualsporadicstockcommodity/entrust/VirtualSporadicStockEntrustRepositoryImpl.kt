/*
 * Converts VirtualSporadicStockEntrust records into RepoEntrustRes responses by specializing the
 * generic CommodityEntrustRepository. The subclass supplies three pieces: the conversion of one
 * record, a placeholder record for market time events, and the KClass of the record type. Its
 * constructor dependencies are passed unchanged to the base class, with DefaultDispatcherProvider
 * used unless another dispatcher provider is given.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualsporadicstockcommodity.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.VirtualSporadicStockEntrust
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualsporadicstockcommodity.entrust.data.RepoVirtualSporadicStockEntrust
import kotlin.reflect.KClass

internal class VirtualSporadicStockEntrustRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
): CommodityEntrustRepository<VirtualSporadicStockEntrust>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Each field is copied one-for-one, so a field added to VirtualSporadicStockEntrust or
     * RepoVirtualSporadicStockEntrust must also be added to this mapping.
     */
    override fun VirtualSporadicStockEntrust.toResponse(): RepoEntrustRes {
        // The five bid levels and five ask levels each carry a price and a volume, and null values
        // pass through unchanged. When the placeholder from createEmptyTickWhenMarketTimeEvent is
        // converted, the response keeps its serialNumber of -1 and timeInMillis of -1, and every
        // quote is still null.
        return RepoEntrustRes(
            RepoVirtualSporadicStockEntrust(
                commodityId = commodityId,
                serialNumber = serialNumber,
                bid1Price = bid1Price,
                bid1Volume = bid1Volume,
                bid2Price = bid2Price,
                bid2Volume = bid2Volume,
                bid3Price = bid3Price,
                bid3Volume = bid3Volume,
                bid4Price = bid4Price,
                bid4Volume = bid4Volume,
                bid5Price = bid5Price,
                bid5Volume = bid5Volume,
                ask1Price = ask1Price,
                ask1Volume = ask1Volume,
                ask2Price = ask2Price,
                ask2Volume = ask2Volume,
                ask3Price = ask3Price,
                ask3Volume = ask3Volume,
                ask4Price = ask4Price,
                ask4Volume = ask4Volume,
                ask5Price = ask5Price,
                ask5Volume = ask5Volume,
                timeInMillis = timeInMillis
            )
        )
    }

    /**
     * Builds the placeholder tick used on a market time event. Only commodityId is set, the serial
     * number is -1, and every price and volume is null. timeInMillis is -1 instead of a real time, so callers can
     * tell this entry apart from a received tick.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): VirtualSporadicStockEntrust {
        // The placeholder is built as the definition type rather than the response type, so it has
        // the same shape as a received record. It can then go through the same toResponse
        // conversion.
        return VirtualSporadicStockEntrust(
            commodityId = commodityId,
            serialNumber = -1L,
            bid1Price = null,
            bid1Volume = null,
            bid2Price = null,
            bid2Volume = null,
            bid3Price = null,
            bid3Volume = null,
            bid4Price = null,
            bid4Volume = null,
            bid5Price = null,
            bid5Volume = null,
            ask1Price = null,
            ask1Volume = null,
            ask2Price = null,
            ask2Volume = null,
            ask3Price = null,
            ask3Volume = null,
            ask4Price = null,
            ask4Volume = null,
            ask5Price = null,
            ask5Volume = null,
            timeInMillis = -1L,
        )
    }

    /**
     * This must name the same type as the generic argument given to CommodityEntrustRepository.
     */
    override val additionalInformationDefinition: KClass<VirtualSporadicStockEntrust>
        get() = VirtualSporadicStockEntrust::class
}
