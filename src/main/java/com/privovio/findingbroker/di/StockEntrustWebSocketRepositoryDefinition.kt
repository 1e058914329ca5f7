/*
 * Builds the stock entrust repository from four dependencies taken out of a Koin scope and passed,
 * in order, to WebSocketRepositoryFactory.createStockEntrustRepository. The data source, web
 * socket data source and config helper are chosen by AdditionalInformationQualifier.Tw values. The
 * time event data source is found by type alone, and unlike the commodity builders no Context or
 * TimeEventProvider is resolved.
 */
package com.privovio.findingbroker.di

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shaped as (Scope, ParametersHolder) -> repository so it fits a Koin definition.
 */
internal object StockEntrustWebSocketRepositoryDefinition : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * Resolution happens on each invoke, and Koin throws if any of the four definitions is missing
     * from the scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdditionalInformationRepository =
        WebSocketRepositoryFactory.createStockEntrustRepository(
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE,
                clazz = AdditionalInformationDataSource::class,
                parameters = null
            ),
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE,
                clazz = AdditionalInformationWebSocketDataSource::class,
                parameters = null
            ),
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER,
                clazz = AdditionalInformationConfigHelper::class,
                parameters = null
            ),
            scope.get(
                clazz = AdditionalInformationTimeEventDataSource::class,
                qualifier = null,
                parameters = null
            )
        )
}
