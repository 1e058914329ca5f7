/*
 * Adapts the shared correction day-K repository base to international index data. The constructor
 * hands its three dependencies to the base unchanged, and the dispatcher provider defaults to
 * DefaultDispatcherProvider. The subclass supplies three pieces: the definition class, a
 * conversion from definitions into response entries, and a builder for a price-less tick for a
 * given commodity id.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.correctiondayk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalIndexCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.correctiondayk.data.RepoInternationalIndexCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

class InternationalIndexCorrectionDayKRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCorrectionDayKRepository<InternationalIndexCorrectionDayK>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * The getter returns the same KClass on each read, which ties the base's type parameter to a
     * concrete class.
     */
    override val additionalInformationDefinition: KClass<InternationalIndexCorrectionDayK>
        get() = InternationalIndexCorrectionDayK::class

    /**
     * mapValues keeps the keys, so {"X" -> d} becomes calculations {"X" -> entry with commodityId
     * "X"}. An empty map gives empty calculations.
     */
    override fun Map<String, InternationalIndexCorrectionDayK>.mapToResponse(): RepoCorrectionDayKRes {
        return RepoCorrectionDayKRes(
            calculations = mapValues {
                RepoInternationalIndexCorrectionDayK(
                    commodityId = it.key,
                    lowestPrice = it.value.lowestPrice,
                    highestPrice = it.value.highestPrice,
                    openingPrice = it.value.openingPrice,
                    previousDealPrice = it.value.previousDealPrice,
                    timeInMillis = it.value.timeInMillis,
                )
            }
        )
    }

    /**
     * The arguments are positional, so they depend on the constructor's parameter order: -1L fills
     * the first slot, the id fills the second, and the remaining five are null.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): InternationalIndexCorrectionDayK {
        // Placeholder tick: time -1 and no price data
        return InternationalIndexCorrectionDayK(-1L, commodityId, null, null, null, null, null)
    }
}
