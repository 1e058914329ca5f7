/*
 * Creates the settlement-price repository for international futures. It fetches an
 * additional-information repository and the time-event repository from a Koin scope and passes
 * them to InternationalFuturesSettlementPriceRepository. Each invoke call returns a newly
 * constructed repository around whatever instances the scope yields.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.InternationalFuturesSettlementPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.settlementprice.InternationalFuturesSettlementPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.SettlementPriceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FuturesSettlementPriceRepositoryDefinition : Function2<Scope, ParametersHolder, SettlementPriceRepository<InternationalFuturesSettlementPrice>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettlementPriceRepository<InternationalFuturesSettlementPrice> {
        // The commodity and market-time definitions ask for International.PERSISTENT_REPOSITORY,
        // but this one requests the REALTIME_UPDATE_CACHE_REPOSITORY binding. The settlement-price
        // repository therefore works against that qualifier's implementation, and changing the
        // qualifier changes which store backs it.
        val repository =
            scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.International.REALTIME_UPDATE_CACHE_REPOSITORY)
        val timeEventRepository = scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.International.TIME_EVENT)
        return InternationalFuturesSettlementPriceRepository(
            additionalInformationRepository = repository,
            marketTimeEventNonFilterRepository = timeEventRepository,
        )
    }
}
