/*
 * Koin factory that produces a tick-average-price repository from the Taiwan web, websocket and
 * time-event sources. Every argument comes from the scope, and the parameters holder is never
 * read.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TickAveragePriceStockTickRepositoryFactory54 :
    Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AdditionalInformationRepository {
        // Each call asks WebSocketRepositoryFactory for the repository. Both Tw qualifiers must be
        // registered in the resolving scope.
        return WebSocketRepositoryFactory.createTickAveragePriceStockTickRepository(
            additionalInformationDataSource = scope.get(
                AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE
            ),
            additionalInformationWebSocketDataSource = scope.get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            timeEventDataSource = scope.get()
        )
    }
}
