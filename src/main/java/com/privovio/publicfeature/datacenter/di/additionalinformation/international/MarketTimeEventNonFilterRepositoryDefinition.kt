/*
 * Assembles the international market time event repository from a subscribe use case, an
 * unsubscribe use case and a cache-clearing callback. Both use cases wrap the
 * AdditionalInformationRepository bound under TIME_EVENT, not the REALTIME_UPDATE_CACHE_REPOSITORY
 * one that the correction-day-K definitions request. The parameters holder is unused.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.SubscribeTimeEventNonFilterUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeTimeEventNonFilterUseCase
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MarketTimeEventNonFilterRepositoryDefinition : Function2<Scope, ParametersHolder, MarketTimeEventNonFilterRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MarketTimeEventNonFilterRepository {
        // Each use case is created fresh on every call, but the repository inside it comes from
        // Koin, so whether both use cases share one instance depends on how that binding is
        // declared. The lambda defers clearCommodityCache until the implementation invokes it with
        // a class.
        return MarketTimeEventNonFilterRepositoryImpl(
            SubscribeTimeEventNonFilterUseCase(
                scope.get<AdditionalInformationRepository>(
                    qualifier = AdditionalInformationQualifier.International.TIME_EVENT
                )
            ),
            UnsubscribeTimeEventNonFilterUseCase(
                scope.get<AdditionalInformationRepository>(
                    qualifier = AdditionalInformationQualifier.International.TIME_EVENT
                )
            ),
            // Clears the cached commodity data of the given class
            { kClass -> clearCommodityCache(kClass) }
        )
    }
}
