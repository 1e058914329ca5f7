/*
 * Specializes the generic settlement-price repository for international exchange-rate settlement
 * prices. It passes its two repositories and dispatcher unchanged to the base class. It supplies
 * the two type-specific pieces: the definition class, and a conversion from a key-to-definition
 * map into the response wrapper. The conversion keeps each key and copies only the commodity id
 * and reference price of its value.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.settlementprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalExchangeRateSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.settlementprice.data.RepoInternationalExchangeRateSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.data.RepoSettlementPriceRes
import kotlin.reflect.KClass

/**
 * 國際匯率結算價
 *
 * @param dispatcherProvider CoroutineDispatcher
 */
class InternationalExchangeRateSettlementPriceRepository constructor(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SettlementPriceRepository<InternationalExchangeRateSettlementPrice>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Map<String, InternationalExchangeRateSettlementPrice>.轉換成RepoSettlementPriceRes
     *
     * @receiver Map<String, InternationalExchangeRateSettlementPrice>
     * @return RepoSettlementPriceRes
     */
    override fun Map<String, InternationalExchangeRateSettlementPrice>.mapToResponse(): RepoSettlementPriceRes {
        // Each entry yields one pair. The receiver is a Map, so its keys are distinct and the
        // result has exactly the receiver's key set. An empty map gives an empty response.
        val map = entries.associate {
            val key = it.key
            val value = it.value
            // The commodity id is read from the value, not from the map key. A key "A" whose value
            // holds "B" keeps "A" as the key and "B" inside.
            key to RepoInternationalExchangeRateSettlementPrice(
                commodityId = value.commodityId,
                referencePrice = value.referencePrice
            )
        }
        return RepoSettlementPriceRes(map)
    }

    /**
     * Reports the definition type as a class token, matching the value type of the map converted
     * above.
     */
    override val additionalInformationDefinition: KClass<InternationalExchangeRateSettlementPrice>
        get() = InternationalExchangeRateSettlementPrice::class
}
