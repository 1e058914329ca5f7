/*
 * Koin definition that supplies the candlestick-chart commodity repository. It builds it from the
 * Taiwan web and websocket data sources plus a time-event source, ignoring its parameters.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CandlestickChartStockCommodityRepositoryFactory :
    Function2<Scope, ParametersHolder, AdditionalInformationRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AdditionalInformationRepository {
        // Construction is delegated to WebSocketRepositoryFactory. The two Tw qualifiers pick the
        // web and websocket sources, while the time-event source is resolved by type alone.
        return WebSocketRepositoryFactory.createCandlestickChartStockCommodityRepository(
            additionalInformationDataSource = scope.get(
                AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE
            ),
            additionalInformationWebSocketDataSource = scope.get(AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            timeEventDataSource = scope.get()
        )
    }
}
