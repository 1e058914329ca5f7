package com.privovio.findingbroker.di

import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
internal class UnexecutedOrderUseCaseFactory(private val qualifier: Qualifier?) : Function2<Scope, ParametersHolder, UnexecutedOrderUseCase> {
    /**
     * The calling scope is not consulted, and caller parameters are dropped in favour of null.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UnexecutedOrderUseCase = domainScope.get(clazz = UnexecutedOrderUseCase::class, qualifier = qualifier, parameters = null)
}
