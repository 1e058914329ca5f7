/*
 * Builds the stock commodity repository by taking six dependencies out of a Koin scope and passing
 * them, in a fixed order, to WebSocketRepositoryFactory.createStockCommodityRepository. Three are
 * looked up by AdditionalInformationQualifier.Tw values and three by type alone, so each must be
 * registered in the scope before this runs.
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
 * A singleton whose (Scope, ParametersHolder) -> repository shape matches a Koin definition, so it
 * can be passed wherever a definition lambda is expected.
 */
internal object StockCommodityWebSocketRepositoryDefinition : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * Each scope.get resolves when invoke runs and throws if nothing matches. A qualified lookup
     * only finds a definition registered under that same qualifier. The arguments are positional,
     * so their order must follow the factory's parameter list.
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
