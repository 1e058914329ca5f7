/*
 * Adapts the generic correction day-K repository to international exchange rates. It binds the
 * base class to InternationalExchangeRateCorrectionDayK and converts a map of those ticks, keyed
 * by commodity id, into RepoCorrectionDayKRes. It also builds empty ticks for the market time
 * event hook. Constructor dependencies go straight to the base class, with
 * DefaultDispatcherProvider as the default dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.correctiondayk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalExchangeRateCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.correctiondayk.data.RepoInternationalExchangeRateCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 國際匯率 校正盤K
 */
internal class InternationalExchangeRateCorrectionDayKRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCorrectionDayKRepository<InternationalExchangeRateCorrectionDayK>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Must match the type argument given to CommodityCorrectionDayKRepository, since both name the
     * same definition type.
     */
    override val additionalInformationDefinition: KClass<InternationalExchangeRateCorrectionDayK>
        get() = InternationalExchangeRateCorrectionDayK::class

    /**
     * For each entry, copies the four prices and the time and takes commodityId from the map key.
     * serialNumber is not carried over, so a placeholder from createEmptyTickWhenMarketTimeEvent
     * maps to a response that has only its id, with all values null.
     */
    override fun Map<String, InternationalExchangeRateCorrectionDayK>.mapToResponse(): RepoCorrectionDayKRes {
        val commodity = mapValues {
            RepoInternationalExchangeRateCorrectionDayK(
                commodityId = it.key,
                openingPrice = it.value.openingPrice,
                highestPrice = it.value.highestPrice,
                lowestPrice = it.value.lowestPrice,
                previousDealPrice = it.value.previousDealPrice,
                timeInMillis = it.value.timeInMillis
            )
        }

        // The converted map is stored under calculations, keyed by the same commodity ids as the
        // input; an empty input yields an empty map.
        return RepoCorrectionDayKRes(
            calculations = commodity
        )
    }

    /**
     * Builds a placeholder tick for a commodity with the given id. The serial number is -1, and
     * every price and the time are null, so it carries only the commodity id.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): InternationalExchangeRateCorrectionDayK {
        return InternationalExchangeRateCorrectionDayK(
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
