package com.privovio.findingbroker.di

import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
internal class MinuteTradeUseCaseFactory(private val qualifier: Qualifier?) : Function2<Scope, ParametersHolder, MinuteTradeUseCase> {
    /**
     * Both arguments are ignored and parameters is null, so anything the caller passes never
     * reaches the domain-scope definition.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MinuteTradeUseCase = domainScope.get(clazz = MinuteTradeUseCase::class, qualifier = qualifier, parameters = null)
}
