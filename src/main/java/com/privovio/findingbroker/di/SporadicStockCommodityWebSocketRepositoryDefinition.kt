/*
 * Builds the stock commodity repository from six dependencies resolved in a Koin scope and handed
 * in order to WebSocketRepositoryFactory.createStockCommodityRepository. The web data source, web
 * socket data source and config helper are picked by AdditionalInformationQualifier.Tw qualifiers.
 * Context, TimeEventProvider and the time event data source are picked by type only.
 */
package com.privovio.findingbroker.di

import android.content.Context
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its (Scope, ParametersHolder) -> repository shape fits a Koin definition, and as an object it is
 * a single shared instance.
 */
internal object SporadicStockCommodityWebSocketRepositoryDefinition : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * Lookups happen on every invoke, and a missing definition makes Koin throw at that moment.
     * For example, the first argument is whatever is registered for
     * AdditionalInformationDataSource under Tw.WEB_DATA_SOURCE. Swapping argument positions would
     * hand the factory the wrong dependency.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdditionalInformationRepository =
        WebSocketRepositoryFactory.createStockCommodityRepository(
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
                clazz = Context::class,
                qualifier = null,
                parameters = null
            ),
            scope.get(
                clazz = TimeEventProvider::class,
                qualifier = null,
                parameters = null
            ),
            scope.get(
                clazz = AdditionalInformationTimeEventDataSource::class,
                qualifier = null,
                parameters = null
            )
        )
}
