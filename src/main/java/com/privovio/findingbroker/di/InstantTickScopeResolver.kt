/*
 * Its Function2<Scope, ParametersHolder, T> shape matches Koin's Definition, so it can be
 * registered as a definition that forwards InstantTickUseCase lookups to domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class InstantTickScopeResolver(private val qualifier: Qualifier?) :
    Function2<Scope, ParametersHolder, InstantTickUseCase> {
    override operator fun invoke(requestingScope: Scope, parameters: ParametersHolder): InstantTickUseCase {
        // Because requestingScope is ignored, resolution never depends on it, only on
        // domainScope.
        val scope = domainScope
        // The qualifier must equal the one the use case was registered with in domainScope, or
        // Koin throws on lookup.
        return scope.get(qualifier = qualifier)
    }
}
