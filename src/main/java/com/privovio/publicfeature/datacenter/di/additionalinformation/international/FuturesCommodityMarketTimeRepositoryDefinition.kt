/*
 * Builds the market-time repository for international futures commodities by resolving two
 * collaborators from a Koin scope and handing them to
 * InternationalFuturesCommodityMarketTimeRepositoryImpl. The object has the Function2<Scope,
 * ParametersHolder, T> shape of a Koin definition lambda, so invoke runs whenever the container
 * asks it for an instance. Each run constructs a new implementation object around whatever the
 * scope returns.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.markettime.InternationalFuturesCommodityMarketTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FuturesCommodityMarketTimeRepositoryDefinition : Function2<Scope, ParametersHolder, CommodityMarketTimeRepository<InternationalFuturesCommodityValidTime>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommodityMarketTimeRepository<InternationalFuturesCommodityValidTime> {
        // The lookup is keyed by both the type and the International.PERSISTENT_REPOSITORY
        // qualifier. If the scope has no matching definition, Koin's get throws instead of
        // returning null, so construction never happens.
        val repository = scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY)
        val timeEventRepository = scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.International.TIME_EVENT)
        return InternationalFuturesCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = repository,
            marketTimeEventNonFilterRepository = timeEventRepository
        )
    }
}
