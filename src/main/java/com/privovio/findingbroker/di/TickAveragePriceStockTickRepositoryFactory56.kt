/*
 * Supplies a tick-average-price repository to Koin by calling WebSocketRepositoryFactory. Two data
 * sources are chosen by Tw qualifiers, one by type, and the passed parameters are ignored.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TickAveragePriceStockTickRepositoryFactory56 :
    Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AdditionalInformationRepository {
        // Qualified lookups pick the Taiwan web and websocket sources; the time-event source needs
        // a single unqualified binding.
        return WebSocketRepositoryFactory.createTickAveragePriceStockTickRepository(
            additionalInformationDataSource = scope.get(
                AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE
            ),
            additionalInformationWebSocketDataSource = scope.get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            timeEventDataSource = scope.get()
        )
    }
}
