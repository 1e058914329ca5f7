package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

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

/**
 * 需要支援長時間cache的repository definition
 */
internal val PersistentAdditionalInformationRepositoryDefinition: Scope.(ParametersHolder) -> AdditionalInformationRepository =
    {
        val additionalInformationConfigHelper = get<AdditionalInformationConfigHelper>(
            qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER
        )

        AdditionalInformationRepositoryFactory.createPersistentRepository(
            configHelper = additionalInformationConfigHelper,
            webSocketDataSource = get<AdditionalInformationWebSocketDataSource>(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            webDataSource = get<AdditionalInformationDataSource>(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
            cacheDatabase = get<CacheDatabase>(),
            timeEventProvider = get<TimeEventManager>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT),
            timeEventDataSource = get<AdditionalInformationTimeEventDataSource>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
