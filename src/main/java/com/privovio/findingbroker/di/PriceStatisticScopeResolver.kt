package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PriceStatisticScopeResolver(private val qualifier: Qualifier?) :
    Function2<Scope, ParametersHolder, PriceStatisticUseCase> {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): PriceStatisticUseCase {
        // Always resolves from domainScope rather than p1, so every caller shares its instance.
        // The p2 parameters are dropped.
        val scope = domainScope
        return scope.get(qualifier = qualifier)
    }
}
