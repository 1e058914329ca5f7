/*
 * Resolves TimeEventManager from domainScope under the stored qualifier, whatever scope requests
 * it, and can serve as the definition for TimeEventManagerRegistration.
 */
package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * A factory definition that resolves the [TimeEventManager] type from the domain scope
 */
class TimeEventManagerResolver(
    private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> TimeEventManager {
    override fun invoke(factoryScope: Scope, parameters: ParametersHolder): TimeEventManager {
        // Parameters are passed as null, so any parameters given to the caller are dropped.
        return domainScope.get(TimeEventManager::class, qualifier, null)
    }
}
