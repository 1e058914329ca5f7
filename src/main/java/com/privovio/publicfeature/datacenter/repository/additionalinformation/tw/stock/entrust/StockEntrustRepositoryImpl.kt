/*
 * Supplies the stock-specific parts that the generic CommodityEntrustRepository base needs for
 * five-level bid/ask order book data. These are the definition class to request, a mapping from
 * StockEntrust to the response type, and a way to build an empty StockEntrust for a commodity. The
 * constructor only forwards its dependencies to the base, and the three overrides hold no state of
 * their own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.StockEntrust
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.CommodityEntrustRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.entrust.data.RepoEntrustRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.entrust.data.RepoStockEntrust
import kotlin.reflect.KClass

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, so callers can pass just the two
 * repositories. All three arguments go unchanged to the base constructor.
 */
class StockEntrustRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityEntrustRepository<StockEntrust>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * Copies each of the 23 fields one-to-one into RepoStockEntrust and wraps it in
     * RepoEntrustRes. If a property is added to StockEntrust, it is not carried into the response
     * unless it is also added here and in RepoStockEntrust.
     */
    override fun StockEntrust.toResponse(): RepoEntrustRes {
        return RepoEntrustRes(
            RepoStockEntrust(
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
     * Only commodityId comes from the caller. serialNumber is fixed at -1, and all 21 nullable
     * fields (ten bid and ten ask price/volume values plus timeInMillis) are null. The result
     * therefore has no book levels and no timestamp, and it passes through toResponse like any
     * other tick.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): StockEntrust {
        return StockEntrust(
            commodityId = commodityId,
            serialNumber = -1,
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
            timeInMillis = null
        )
    }

    /**
     * This getter returns StockEntrust::class on every access. It is the type this repository
     * declares to the base as its additional-information definition.
     */
    override val additionalInformationDefinition: KClass<StockEntrust>
        get() = StockEntrust::class
}
