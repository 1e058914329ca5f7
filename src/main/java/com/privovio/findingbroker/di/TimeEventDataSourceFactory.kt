/*
 * Turns a domainScope lookup of AdditionalInformationTimeEventDataSource into a Koin definition
 * function.
 */
package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope instead of the calling scope.
internal class TimeEventDataSourceFactory(private val qualifier: Qualifier?) : Function2<Scope, ParametersHolder, AdditionalInformationTimeEventDataSource> {
    /**
     * Ignores the caller's scope and parameters, so every scope using this factory receives
     * whatever domainScope holds for that type and qualifier.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdditionalInformationTimeEventDataSource = domainScope.get(clazz = AdditionalInformationTimeEventDataSource::class, qualifier = qualifier, parameters = null)
}
