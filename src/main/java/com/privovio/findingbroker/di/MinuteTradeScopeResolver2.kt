package com.privovio.findingbroker.di

import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * 從 domain scope 取得 MinuteTradeUseCase
 */
class MinuteTradeScopeResolver2(private val qualifier: Qualifier?) :
    Function2<Scope, ParametersHolder, MinuteTradeUseCase> {
    override fun invoke(requestingScope: Scope, parameters: ParametersHolder): MinuteTradeUseCase {
        // requestingScope and parameters are unused, so definition receives none of
        // the caller's parameters.
        val scope = domainScope
        return scope.get(qualifier = qualifier)
    }
}
