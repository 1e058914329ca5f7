/*
 * Koin definition for the price-statistics repository. It passes the Taiwan web, websocket and
 * time-event data sources from the scope into WebSocketRepositoryFactory and leaves the parameters
 * holder unused.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PriceStatisticsStockTickRepositoryFactory58 :
    Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AdditionalInformationRepository {
        // Only the web and websocket sources need Tw qualifiers. The time-event source is looked
        // up by type, and a missing binding makes Koin throw.
        return WebSocketRepositoryFactory.createPriceStatisticsStockTickRepository(
            additionalInformationDataSource = scope.get(
                AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE
            ),
            additionalInformationWebSocketDataSource = scope.get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            timeEventDataSource = scope.get()
        )
    }
}
