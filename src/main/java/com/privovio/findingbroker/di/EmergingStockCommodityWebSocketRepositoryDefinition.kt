/*
 * Creates the stock commodity repository by resolving six dependencies from a Koin scope and
 * passing them to WebSocketRepositoryFactory.createStockCommodityRepository in a set order. Three
 * come from definitions named by AdditionalInformationQualifier.Tw values. Context,
 * TimeEventProvider and AdditionalInformationTimeEventDataSource come from unqualified definitions
 * of those types.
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
 * A stateless singleton shaped like a Koin definition: it takes a Scope and a ParametersHolder and
 * returns the repository.
 */
internal object EmergingStockCommodityWebSocketRepositoryDefinition : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * All lookups run when this is invoked, not when the object is loaded. Any unregistered type
     * or qualifier makes Koin throw here. The order of the six arguments must match the factory's
     * parameters.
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
