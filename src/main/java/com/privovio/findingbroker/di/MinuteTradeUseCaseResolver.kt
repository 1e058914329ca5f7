/*
 * Hands out whatever MinuteTradeUseCase domainScope resolves, and fits the definition slot of
 * MinuteTradeUseCaseRegistration.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * A factory definition that resolves the [MinuteTradeUseCase] type from the domain scope
 */
class MinuteTradeUseCaseResolver(
    private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> MinuteTradeUseCase {
    override fun invoke(factoryScope: Scope, parameters: ParametersHolder): MinuteTradeUseCase {
        // The caller's factoryScope and parameters are ignored, and passing null means no
        // parameters reach domainScope's own definition.
        return domainScope.get(MinuteTradeUseCase::class, qualifier, null)
    }
}
