package com.privovio.findingbroker.di

import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PriceStatisticScopeResolver(private val qualifier: Qualifier?) :
    Function2<Scope, ParametersHolder, PriceStatisticUseCase> {
    override operator fun invoke(requestingScope: Scope, parameters: ParametersHolder): PriceStatisticUseCase {
        // Always resolves from domainScope rather than requestingScope, so every caller shares its instance.
        // The parameters are dropped.
        val scope = domainScope
        return scope.get(qualifier = qualifier)
    }
}
