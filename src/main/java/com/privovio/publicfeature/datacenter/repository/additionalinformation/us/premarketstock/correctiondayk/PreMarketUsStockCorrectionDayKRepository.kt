/*
 * Adapts the generic corrected day-K repository to pre-market US stock data by overriding three
 * members: the definition class, a builder for a placeholder tick, and a converter from a map of
 * definitions keyed by commodity to the shared response type. The class holds no state and does no
 * fetching itself. Its constructor only forwards its dependencies to the base class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.premarketstock.correctiondayk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.PreMarketUsaStockCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.premarketstock.correctiondayk.data.RepoPreMarketUsStockCorrectionDayK
import kotlin.reflect.KClass

/**
 * Each constructor argument is passed straight to the base class and none is stored here. The
 * dispatcher provider defaults to DefaultDispatcherProvider unless a caller passes another.
 */
class PreMarketUsStockCorrectionDayKRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CommodityCorrectionDayKRepository<PreMarketUsaStockCorrectionDayK>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider,
) {
    /**
     * The result has exactly the input's keys, one entry per commodity. The commodity id comes
     * from the map key rather than from the definition object, so the key wins if the two ever
     * differ. The four prices and the time are copied unchanged, and serialNumber is not carried
     * into the response. An empty map gives an empty response.
     */
    override fun Map<String, PreMarketUsaStockCorrectionDayK>.mapToResponse(): RepoCorrectionDayKRes {
        return RepoCorrectionDayKRes(
            mapValues { (commodityId, dayK) ->
                RepoPreMarketUsStockCorrectionDayK(
                    commodityId = commodityId,
                    lowestPrice = dayK.lowestPrice,
                    highestPrice = dayK.highestPrice,
                    openingPrice = dayK.openingPrice,
                    previousDealPrice = dayK.previousDealPrice,
                    timeInMillis = dayK.timeInMillis,
                )
            }
        )
    }

    /**
     * Builds a placeholder from the given commodity id alone, with the serial number fixed at -1
     * and every price and the time set to null. Nothing is read from stored data.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): PreMarketUsaStockCorrectionDayK {
        return PreMarketUsaStockCorrectionDayK(
            serialNumber = -1,
            commodityId = commodityId,
            openingPrice = null,
            highestPrice = null,
            lowestPrice = null,
            previousDealPrice = null,
            timeInMillis = null
        )
    }

    /**
     * Returns the same class reference on each access, and it matches the class's generic type
     * argument.
     */
    override val additionalInformationDefinition: KClass<PreMarketUsaStockCorrectionDayK>
        get() = PreMarketUsaStockCorrectionDayK::class
}
