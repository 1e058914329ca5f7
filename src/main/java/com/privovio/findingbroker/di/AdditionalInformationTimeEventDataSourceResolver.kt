/*
 * Yields AdditionalInformationTimeEventDataSource by asking domainScope for it with the stored
 * qualifier, ignoring the scope that requests it.
 */
package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AdditionalInformationTimeEventDataSourceResolver(
    private val qualifier: Qualifier?
) : (Scope, ParametersHolder) -> AdditionalInformationTimeEventDataSource {
    override fun invoke(
        factoryScope: Scope,
        parameters: ParametersHolder
    ): AdditionalInformationTimeEventDataSource {
        // A null qualifier selects the unqualified definition, and null parameters mean the
        // caller's ParametersHolder is not passed on.
        return domainScope.get(
            AdditionalInformationTimeEventDataSource::class,
            qualifier,
            null
        )
    }
}
