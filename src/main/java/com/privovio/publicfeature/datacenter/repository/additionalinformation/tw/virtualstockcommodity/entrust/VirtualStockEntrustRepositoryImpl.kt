/*
 * Plugs virtual-stock order-book data into the generic CommodityEntrustRepository, passing it both
 * injected repositories and the dispatcher provider. The subclass supplies three hooks: the
 * definition type to handle, a mapping from each VirtualStockEntrust to a RepoEntrustRes, and a
 * factory for a placeholder tick. The base class decides when each hook is called.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.VirtualStockEntrust
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.entrust.data.RepoVirtualStockEntrust
import kotlin.reflect.KClass

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers need to pass it only
 * when they want different dispatchers.
 */
internal class VirtualStockEntrustRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) :
    CommodityEntrustRepository<VirtualStockEntrust>(
        additionalInformationRepository,
        marketTimeEventNonFilterRepository,
        dispatcherProvider
    ) {

    /**
     * This getter returns the class reference that tells the base repository which definition type
     * it serves.
     */
    override val additionalInformationDefinition: KClass<VirtualStockEntrust>
        get() = VirtualStockEntrust::class

    /**
     * Copies every field one to one into a RepoVirtualStockEntrust and wraps that in a
     * RepoEntrustRes. The fields are the id, the serial number, five bid and five ask levels with
     * a price and a volume each, and the timestamp.
     */
    override fun VirtualStockEntrust.toResponse(): RepoEntrustRes {
        return RepoEntrustRes(
            RepoVirtualStockEntrust(
                commodityId = this.commodityId,
                serialNumber = this.serialNumber,
                bid1Price = this.bid1Price,
                bid1Volume = this.bid1Volume,
                bid2Price = this.bid2Price,
                bid2Volume = this.bid2Volume,
                bid3Price = this.bid3Price,
                bid3Volume = this.bid3Volume,
                bid4Price = this.bid4Price,
                bid4Volume = this.bid4Volume,
                bid5Price = this.bid5Price,
                bid5Volume = this.bid5Volume,
                ask1Price = this.ask1Price,
                ask1Volume = this.ask1Volume,
                ask2Price = this.ask2Price,
                ask2Volume = this.ask2Volume,
                ask3Price = this.ask3Price,
                ask3Volume = this.ask3Volume,
                ask4Price = this.ask4Price,
                ask4Volume = this.ask4Volume,
                ask5Price = this.ask5Price,
                ask5Volume = this.ask5Volume,
                timeInMillis = this.timeInMillis
            )
        )
    }

    /**
     * The id is the only real value. The twenty-one nulls fill, by position, every parameter
     * between the id and the time. If VirtualStockEntrust's constructor gains, loses or reorders
     * parameters, these arguments must change to match.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): VirtualStockEntrust {
        // Every quote field empty; a time of -1 marks the placeholder tick
        return VirtualStockEntrust(
            commodityId,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            -1L
        )
    }
}
