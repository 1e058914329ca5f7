/*
 * Creates the stock entrust repository by resolving four dependencies from a Koin scope and
 * handing them in a fixed order to WebSocketRepositoryFactory.createStockEntrustRepository. Three
 * use AdditionalInformationQualifier.Tw qualifiers. The time event data source is matched by type
 * only, and neither Context nor TimeEventProvider is looked up.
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
 * A singleton object matching the Koin definition shape of scope plus parameters in, repository
 * out.
 */
internal object SporadicStockEntrustWebSocketRepositoryDefinition : Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    /**
     * Lookups run on every invoke and throw when no matching definition exists. The arguments are
     * positional, so their order must follow the factory's parameters.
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
