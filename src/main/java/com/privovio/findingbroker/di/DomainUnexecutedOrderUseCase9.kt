/*
 * Koin definition lambda that supplies UnexecutedOrderUseCase by fetching it from domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DomainUnexecutedOrderUseCase9 (
    private val qualifier: Qualifier?
): (Scope, ParametersHolder)->UnexecutedOrderUseCase{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UnexecutedOrderUseCase {
        val domainScope = domainScope
        val qualifier = qualifier
        // Lookup is by type and the stored qualifier; null selects the unqualified definition, and
        // Koin throws if none matches.
        return domainScope.get(qualifier = qualifier)
    }
}
