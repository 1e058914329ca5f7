/*
 * Fetches the stocks monitor data from the portal web service on the compute dispatcher and maps
 * the response into a StocksMonitor. A failed fetch passes through Result.map unchanged, so only a
 * successful response is converted.
 */
package com.privovio.publicfeature.datacenter.repository.stocksMonitor

import com.privovio.backend2.portal.service.PortalWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stocksMonitor.data.StocksMonitor
import kotlinx.coroutines.withContext

internal class StocksMonitorRepositoryImpl(
    private val portalWeb: PortalWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : StocksMonitorRepository {
    /**
     * The dispatcher comes from the injected provider, so callers or tests can supply their own in
     * place of the default.
     */
    override suspend fun getStocksMonitor() = withContext(dispatcherProvider.compute()) {
        portalWeb.getTarget()
            .map {
                // Each null list in the response becomes an empty list, so these fields are never
                // null here even though StocksMonitor allows null.
                StocksMonitor(
                    tseAndOtc = it.tseAndOtc.orEmpty(),
                    stockFutures = it.stockFutures.orEmpty(),
                    dayTrade = it.dayTrade.orEmpty(),
                    issuanceOfWarrants = it.issuanceOfWarrants.orEmpty(),
                )
            }
    }
}
