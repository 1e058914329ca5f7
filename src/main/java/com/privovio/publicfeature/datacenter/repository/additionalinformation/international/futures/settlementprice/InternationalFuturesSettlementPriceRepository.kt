/*
 * Specializes the shared settlement-price repository for international futures settlement prices.
 * The constructor only forwards its three dependencies to SettlementPriceRepository, with
 * DefaultDispatcherProvider as the default. This subclass supplies the definition class it is
 * typed on and the conversion of a string-keyed map of loaded definitions into a
 * RepoSettlementPriceRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.settlementprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalFuturesSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.settlementprice.data.RepoInternationalFuturesSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.data.RepoSettlementPriceRes
import kotlin.reflect.KClass

internal class InternationalFuturesSettlementPriceRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SettlementPriceRepository<InternationalFuturesSettlementPrice>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider,
) {
    /**
     * mapValues keeps every key and rebuilds each value, so the output has one entry per input
     * entry, and an empty map gives empty settlementPrices. commodityId is copied from the value,
     * not the key.
     */
    override fun Map<String, InternationalFuturesSettlementPrice>.mapToResponse(): RepoSettlementPriceRes {
        return RepoSettlementPriceRes(
            settlementPrices = mapValues {
                it.value.run {
                    // The labeled return exits only the mapValues lambda, not mapToResponse, so it
                    // yields the same value as a plain last expression would.
                    return@mapValues RepoInternationalFuturesSettlementPrice(
                        commodityId = commodityId,
                        referencePrice = referencePrice
                    )
                }
            }
        )
    }

    override val additionalInformationDefinition: KClass<InternationalFuturesSettlementPrice>
        get() = InternationalFuturesSettlementPrice::class
}
