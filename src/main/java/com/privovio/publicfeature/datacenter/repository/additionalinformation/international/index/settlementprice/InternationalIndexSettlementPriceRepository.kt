/*
 * Adapts international index settlement price records to the settlement price response by
 * supplying two overrides to the generic SettlementPriceRepository base, parameterised with
 * InternationalIndexSettlementPrice. The class keeps no state of its own, and its three
 * dependencies pass straight to the base constructor.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.settlementprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalIndexSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.settlementprice.data.RepoInternationalIndexSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.data.RepoSettlementPriceRes
import kotlin.reflect.KClass

/**
 * Only the two repositories are required, because dispatcherProvider falls back to
 * DefaultDispatcherProvider when the caller passes none.
 */
internal class InternationalIndexSettlementPriceRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SettlementPriceRepository<InternationalIndexSettlementPrice>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    override val additionalInformationDefinition: KClass<InternationalIndexSettlementPrice>
        get() = InternationalIndexSettlementPrice::class

    override fun Map<String, InternationalIndexSettlementPrice>.mapToResponse(): RepoSettlementPriceRes {
        // mapValues keeps each key but takes commodityId from the model, not the key, so an entry
        // keyed "A" whose model holds "B" yields a price with commodityId "B". An empty map yields
        // an empty map.
        val settlePrices = mapValues { (_, model) ->
            RepoInternationalIndexSettlementPrice(
                commodityId = model.commodityId,
                referencePrice = model.referencePrice
            )
        }
        return RepoSettlementPriceRes(settlementPrices = settlePrices)
    }
}
