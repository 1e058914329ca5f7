/*
 * Serves as a Koin definition for UnexecutedOrderUseCase that looks the object up in domainScope
 * rather than building it, so callers share that scope's instance.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class UnexecutedOrderScopeResolver(private val qualifier: Qualifier?) :
    Function2<Scope, ParametersHolder, UnexecutedOrderUseCase> {
    override fun invoke(requestingScope: Scope, parameters: ParametersHolder): UnexecutedOrderUseCase {
        // Bypasses requestingScope and parameters, so the UnexecutedOrderUseCase
        // always comes from domainScope.
        val scope = domainScope
        // Throws if domainScope holds no UnexecutedOrderUseCase under this qualifier.
        return scope.get(qualifier = qualifier)
    }
}
