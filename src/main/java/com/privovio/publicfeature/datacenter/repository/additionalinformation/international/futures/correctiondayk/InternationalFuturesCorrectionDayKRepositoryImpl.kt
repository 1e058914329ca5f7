/*
 * Supplies the international futures correction day-K definition to the shared
 * CommodityCorrectionDayKRepository base and builds an empty placeholder for a commodity. It also
 * turns a map of definitions, keyed by commodity id, into a RepoCorrectionDayKRes. Each entry
 * becomes a RepoInternationalFuturesCorrectionDayK that holds the id, the four prices and the
 * time.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.correctiondayk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.correctiondayk.data.RepoInternationalFuturesCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * Unlike InternationalFuturesCommodityRepository, dispatcherProvider comes last here. Both
 * repositories can be passed by position and the default dispatcher still applies.
 */
class InternationalFuturesCorrectionDayKRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCorrectionDayKRepository<InternationalFuturesCorrectionDayK>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    override val additionalInformationDefinition: KClass<InternationalFuturesCorrectionDayK>
        get() = InternationalFuturesCorrectionDayK::class

    /**
     * Placeholder for a commodity with a market time event but no data. Its serial number is -1
     * and every price and the time are null.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): InternationalFuturesCorrectionDayK {
        // commodityId is the only value taken from the caller, so placeholders for different
        // commodities differ only in that id.
        return InternationalFuturesCorrectionDayK(
            serialNumber = -1,
            commodityId = commodityId,
            openingPrice = null,
            highestPrice = null,
            lowestPrice = null,
            previousDealPrice = null,
            timeInMillis = null
        )
    }

    override fun Map<String, InternationalFuturesCorrectionDayK>.mapToResponse(): RepoCorrectionDayKRes {
        // The map key becomes commodityId, and an empty map gives an empty calculations map.
        return mapValues {
            it.value.run {
                // serialNumber is not carried over, so a placeholder's -1 never reaches the
                // response. Its null prices and null time pass through as null.
                RepoInternationalFuturesCorrectionDayK(
                    commodityId = it.key,
                    lowestPrice = lowestPrice,
                    highestPrice = highestPrice,
                    openingPrice = openingPrice,
                    previousDealPrice = previousDealPrice,
                    timeInMillis = timeInMillis
                )
            }
        }.run {
            RepoCorrectionDayKRes(
                calculations = this
            )
        }
    }
}
