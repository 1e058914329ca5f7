/*
 * Plugs the US stock correction day-K definition into CommodityCorrectionDayKRepository. It names
 * UsaStockCorrectionDayK as the definition type and maps definitions keyed by commodity id into a
 * RepoCorrectionDayKRes of RepoUsStockCorrectionDayK entries. It also supplies the price-free tick
 * that the base class's createEmptyTickWhenMarketTimeEvent hook asks for.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.correctiondayk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.UsaStockCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.correctiondayk.data.RepoUsStockCorrectionDayK

/**
 * Named arguments pass the three dependencies straight to the base class. The dispatcher defaults
 * to DefaultDispatcherProvider.
 */
class UsStockCorrectionDayKRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCorrectionDayKRepository<UsaStockCorrectionDayK>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * A getter with no backing field, returning the UsaStockCorrectionDayK class reference on each
     * read.
     */
    override val additionalInformationDefinition get() = UsaStockCorrectionDayK::class

    /**
     * The map key, not a field of the definition, becomes commodityId. Only the four prices and
     * timeInMillis are copied, so serialNumber is dropped. An empty tick therefore shows up as an
     * entry whose prices and time are all null, without its -1 marker.
     */
    override fun Map<String, UsaStockCorrectionDayK>.mapToResponse(): RepoCorrectionDayKRes {
        // An empty input map yields a RepoCorrectionDayKRes wrapping an empty map.
        return RepoCorrectionDayKRes(
            mapValues { (commodityId, definition) ->
                RepoUsStockCorrectionDayK(
                    commodityId = commodityId,
                    lowestPrice = definition.lowestPrice,
                    highestPrice = definition.highestPrice,
                    openingPrice = definition.openingPrice,
                    previousDealPrice = definition.previousDealPrice,
                    timeInMillis = definition.timeInMillis
                )
            }
        )
    }

    /**
     * Builds a tick for commodityId that carries no price data. The price fields and timeInMillis
     * are null, and commodityId keeps the id so the tick still names its commodity.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): UsaStockCorrectionDayK {
        // -1 marks a placeholder tick without a real update time
        return UsaStockCorrectionDayK(
            serialNumber = -1,
            commodityId = commodityId,
            openingPrice = null,
            highestPrice = null,
            lowestPrice = null,
            previousDealPrice = null,
            timeInMillis = null
        )
    }
}
