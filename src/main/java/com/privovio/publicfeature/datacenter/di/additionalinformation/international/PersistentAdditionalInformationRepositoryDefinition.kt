/*
 * Creates the international persistent AdditionalInformationRepository through the shared factory,
 * feeding it six dependencies resolved from the scope. The config helper, web socket source, web
 * source and the two time event pieces come from qualified international bindings. The
 * CacheDatabase is requested without a qualifier and so resolves to its default binding. Compared
 * with the real-time update cache definition, the extra inputs are this database and the
 * TimeEventManager.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.AdditionalInformationRepositoryFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PersistentAdditionalInformationRepositoryDefinition : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdditionalInformationRepository {
        // Arguments are positional and are resolved in this order on every invocation. A missing
        // binding makes Koin throw before the factory runs. TIME_EVENT is reused for two different
        // types, which Koin keeps apart by type.
        return AdditionalInformationRepositoryFactory.createPersistentRepository(
            scope.get<AdditionalInformationConfigHelper>(
                qualifier = AdditionalInformationQualifier.International.CONFIG_HELPER
            ),
            scope.get<AdditionalInformationWebSocketDataSource>(
                qualifier = AdditionalInformationQualifier.International.WEB_SOCKET_DATA_SOURCE
            ),
            scope.get<AdditionalInformationDataSource>(
                qualifier = AdditionalInformationQualifier.International.WEB_DATA_SOURCE
            ),
            scope.get<CacheDatabase>(),
            scope.get<TimeEventManager>(
                qualifier = AdditionalInformationQualifier.International.TIME_EVENT
            ),
            scope.get<AdditionalInformationTimeEventDataSource>(
                qualifier = AdditionalInformationQualifier.International.TIME_EVENT
            )
        )
    }
}
