/*
 * Builds the non-filter market time-event repository. It holds two use cases, one for subscribing
 * and one for unsubscribing, and each wraps a repository fetched from the scope under the Tw
 * TIME_EVENT qualifier. It also takes a callback that runs when a commodity expires. The commodity
 * repository factories in this package ask for their time-event dependency under that same
 * qualifier.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.usecase.SubscribeTimeEventNonFilterUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeTimeEventNonFilterUseCase
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MarketTimeEventNonFilterRepositoryFactory : (
        @ParameterName(name = "scope") Scope,
        @ParameterName(name = "parameterHolder") ParametersHolder,
) -> MarketTimeEventNonFilterRepository {
    override fun invoke(
            scope: Scope,
            parameterHolder: ParametersHolder,
    ): MarketTimeEventNonFilterRepository {
        // Each use case calls scope.get on its own; whether both get one shared instance depends
        // on how that definition is registered. When the repository reports an expired commodity,
        // the lambda passes that commodity's KClass unchanged to clearCommodityCache.
        return MarketTimeEventNonFilterRepositoryImpl(
                subscribeTimeEventNonFilterUseCase = SubscribeTimeEventNonFilterUseCase(
                        repository = scope.get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
                ),
                unsubscribeTimeEventNonFilterUseCase = UnsubscribeTimeEventNonFilterUseCase(
                        repository = scope.get(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
                ),
                onCommodityExpired = { kClass ->
                    clearCommodityCache(kClass)
                }
        )
    }
}
