package com.privovio.findingbroker.di

import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MinuteTradeScopeResolver(private val qualifier: Qualifier?) :
    Function2<Scope, ParametersHolder, MinuteTradeUseCase> {
    override operator fun invoke(requestingScope: Scope, parameters: ParametersHolder): MinuteTradeUseCase {
        // Ignores requestingScope and parameters, so the instance always comes from domainScope and every caller shares
        // it.
        val scope = domainScope
        return scope.get(qualifier = qualifier)
    }
}
