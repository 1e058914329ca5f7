/*
 * Builds the Taiwan AdditionalInformationRepository. A config helper and three data sources are
 * each resolved from the Koin scope by their Tw qualifier and then passed to
 * AdditionalInformationRepositoryFactory.createRealtimeUpdateCacheRepository. Implementing
 * Function2<Scope, ParametersHolder, T> gives the object the same shape as a Koin definition
 * lambda, Scope.(ParametersHolder) -> T, so a module can register it directly.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.AdditionalInformationRepositoryFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 台灣提供依賴的檔案
 */
internal object AdditionalInformationRepositoryDefinition :
    Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * Dependencies are resolved from the scope passed in on every call. If a type and qualifier
     * pair has no definition, Koin's get throws instead of returning null.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): AdditionalInformationRepository {
        val factory = AdditionalInformationRepositoryFactory
        val configHelper =
            scope.get<AdditionalInformationConfigHelper>(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER)
        val webSocketDataSource =
            scope.get<AdditionalInformationWebSocketDataSource>(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE)
        val webDataSource =
            scope.get<AdditionalInformationDataSource>(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE)
        // Arguments are positional, so this order (config helper, WebSocket source, web source,
        // time-event source) must match the factory's parameter list.
        return factory.createRealtimeUpdateCacheRepository(
            configHelper,
            webSocketDataSource,
            webDataSource,
            scope.get<AdditionalInformationTimeEventDataSource>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        )
    }
}
