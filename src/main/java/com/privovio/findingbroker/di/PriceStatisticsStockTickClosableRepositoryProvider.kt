/*
 * Koin factory that returns the PriceStatistics StockTick WebSocket repository built by
 * WebSocketRepositoryFactory. It passes the Tw web data source, the Tw WebSocket data source and
 * the unqualified time event data source from the scope. It keeps no state and ignores
 * parametersHolder.
 */
package com.privovio.findingbroker.di

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 以 [WebSocketRepositoryFactory.createPriceStatisticsStockTickRepository] 建立 PriceStatistics StockTick 的 WebSocket repository。
 */
internal object PriceStatisticsStockTickRepositoryClosableProvider : (Scope, ParametersHolder) -> AdditionalInformationRepository {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AdditionalInformationRepository {
        return WebSocketRepositoryFactory.createPriceStatisticsStockTickRepository(
            additionalInformationDataSource = scope.get(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
            additionalInformationWebSocketDataSource = scope.get(qualifier = AdditionalInformationQualifier.Tw.WEB_SOCKET_DATA_SOURCE),
            timeEventDataSource = scope.get()
        )
    }
}
