/*
 * Koin definition that builds the tick-average-price repository through WebSocketRepositoryFactory
 * from Taiwan data sources. It has the same shape as the candlestick factory, and its parameters
 * are unused.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TickAveragePriceStockTickRepositoryFactory52 :
    Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AdditionalInformationRepository {
        // Web and websocket sources are chosen by Tw qualifiers, and the time-event source by
        // type. Koin fails the whole call if any of the three is unbound.
        return WebSocketRepositoryFactory.createTickAveragePriceStockTickRepository(
            additionalInformationDataSource = scope.get(
                AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE
            ),
            additionalInformationWebSocketDataSource = scope.get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            timeEventDataSource = scope.get()
        )
    }
}
