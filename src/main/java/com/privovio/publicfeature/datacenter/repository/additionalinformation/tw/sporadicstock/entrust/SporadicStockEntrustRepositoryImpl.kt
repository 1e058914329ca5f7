/*
 * Supplies the sporadic-stock details to the generic CommodityEntrustRepository: the model class
 * it handles, a blank entrust record, and the mapping from that model to the response wrapper. The
 * constructor passes both repositories and the dispatcher provider straight to the base class, and
 * this class overrides nothing else. Each conversion copies the five bid and five ask price and
 * volume levels field by field, so a null level stays null in the response.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.SporadicStockEntrust
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.entrust.data.RepoSporadicStockEntrust
import kotlin.reflect.KClass

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, so callers may omit it and pass only
 * the two repositories.
 */
internal class SporadicStockEntrustRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityEntrustRepository<SporadicStockEntrust>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Returns the SporadicStockEntrust class on every read, which ties the generic base to this
     * one model type.
     */
    override val additionalInformationDefinition: KClass<SporadicStockEntrust>
        get() = SporadicStockEntrust::class

    /**
     * The record is built from the commodityId alone, and all ten price fields and all ten volume
     * fields are null. serialNumber is a non-null Long in the response model, so -1 marks the
     * absent value instead of null.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): SporadicStockEntrust {
        // Empty tick: no quotes, no time, serial number marked as -1
        return SporadicStockEntrust(
            commodityId = commodityId,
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
            timeInMillis = null,
            serialNumber = -1L
        )
    }

    /**
     * Wraps a new RepoSporadicStockEntrust in RepoEntrustRes, with every value copied unchanged.
     * For example, an empty tick for commodity "A" yields a response with serialNumber -1,
     * timeInMillis null and every level null.
     */
    override fun SporadicStockEntrust.toResponse(): RepoEntrustRes {
        return RepoEntrustRes(
            RepoSporadicStockEntrust(
                commodityId = commodityId,
                serialNumber = serialNumber,
                timeInMillis = timeInMillis,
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
                ask5Volume = ask5Volume
            )
        )
    }
}
