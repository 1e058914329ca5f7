/*
 * Produces the market-time repository for international index commodities using the same two-step
 * wiring as the futures market-time definition. It resolves the persistent additional-information
 * repository and the time-event repository from the Koin scope, then constructs
 * InternationalIndexCommodityMarketTimeRepositoryImpl with them.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.markettime.InternationalIndexCommodityMarketTimeRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2<Scope, ParametersHolder, T> gives this object the same shape as a Koin
 * definition lambda, with the scope as receiver and the injection parameters second.
 */
internal object IndexCommodityMarketTimeRepositoryDefinition : Function2<Scope, ParametersHolder, CommodityMarketTimeRepository<InternationalIndexCommodityValidTime>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommodityMarketTimeRepository<InternationalIndexCommodityValidTime> {
        val repository = scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY)
        // Both lookups run on every invoke. Either one throws from Koin's get when its qualifier
        // has no binding in this scope.
        val timeEventRepository = scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.International.TIME_EVENT)
        return InternationalIndexCommodityMarketTimeRepositoryImpl(
            additionalInformationRepository = repository,
            marketTimeEventNonFilterRepository = timeEventRepository
        )
    }
}
