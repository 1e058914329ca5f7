/*
 * Creates the international real-time update cache AdditionalInformationRepository through the
 * shared factory from four qualified dependencies. Unlike the persistent definition, it takes no
 * CacheDatabase and no TimeEventManager, only the time event data source, so the factory receives
 * fewer inputs for this variant.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.AdditionalInformationRepositoryFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RealtimeUpdateCacheAdditionalInformationRepositoryDefinition : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdditionalInformationRepository {
        // Every invocation resolves the config helper, web socket source, web source and time
        // event source in this order and passes them positionally, so the sequence must match the
        // factory's parameters. Koin throws if any of these qualified bindings is absent, and the
        // parameters holder is never read.
        return AdditionalInformationRepositoryFactory.createRealtimeUpdateCacheRepository(
            scope.get<AdditionalInformationConfigHelper>(
                qualifier = AdditionalInformationQualifier.International.CONFIG_HELPER
            ),
            scope.get<AdditionalInformationWebSocketDataSource>(
                qualifier = AdditionalInformationQualifier.International.WEB_SOCKET_DATA_SOURCE
            ),
            scope.get<AdditionalInformationDataSource>(
                qualifier = AdditionalInformationQualifier.International.WEB_DATA_SOURCE
            ),
            scope.get<AdditionalInformationTimeEventDataSource>(
                qualifier = AdditionalInformationQualifier.International.TIME_EVENT
            )
        )
    }
}
