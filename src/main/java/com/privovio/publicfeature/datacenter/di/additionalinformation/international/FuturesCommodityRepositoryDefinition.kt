/*
 * Supplies the commodity repository for international futures. Invoke pulls the persistent
 * additional-information repository and the time-event repository from the given Koin scope, then
 * wires both into a fresh InternationalFuturesCommodityRepository.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalFuturesCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.commodity.InternationalFuturesCommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Typed as Function2 with Scope first and ParametersHolder second, which matches the
 * receiver-plus-parameters shape Koin uses for a definition lambda.
 */
internal object FuturesCommodityRepositoryDefinition : Function2<Scope, ParametersHolder, CommodityRepository<InternationalFuturesCommodity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommodityRepository<InternationalFuturesCommodity> {
        val repository = scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY)
        // Resolved with the International.TIME_EVENT qualifier, the same key the market-time
        // definitions use. A missing binding makes get throw, so the repository below is never
        // built.
        val timeEventRepository = scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.International.TIME_EVENT)
        return InternationalFuturesCommodityRepository(
            additionalInformationRepository = repository,
            marketTimeEventNonFilterRepository = timeEventRepository
        )
    }
}
