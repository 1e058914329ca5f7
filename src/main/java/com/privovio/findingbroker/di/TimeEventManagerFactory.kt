package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
internal class TimeEventManagerFactory(private val qualifier: Qualifier?) : Function2<Scope, ParametersHolder, TimeEventManager> {
    /**
     * The calling scope and its parameters are unused. Passing null drops any caller-supplied
     * values.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TimeEventManager = domainScope.get(clazz = TimeEventManager::class, qualifier = qualifier, parameters = null)
}
