/*
 * Koin definition lambda that supplies TimeEventProvider by fetching it from domainScope.
 */
package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DomainTimeEventProvider1(private val qualifier: Qualifier?) : (Scope, ParametersHolder) -> TimeEventProvider {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): TimeEventProvider {
        val domainScope = domainScope
        val qualifier = qualifier
        // Lookup uses the type and the stored qualifier; a null qualifier matches the unqualified
        // definition, otherwise Koin throws.
        return domainScope.get(qualifier = qualifier)
    }
}
