/*
 * Builds stock realtime chart image locations from a domain held in remote config, reading it on
 * the IO dispatcher. Any exception thrown while reading is returned as a failed Result instead of
 * being thrown to the caller.
 */
package com.privovio.publicfeature.datacenter.repository.stock.image

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getStockRealtimeChartImageDomain
import kotlinx.coroutines.withContext

internal class StockRealtimeImageRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockRealtimeImageRepository {

    override suspend fun getStockRealtimeChartImageDomain(): Result<String> {
        // The remote config read runs on the provider's IO dispatcher, not on the caller's thread.
        return withContext(dispatcherProvider.io()) {
            runCatching { remoteConfigManager.getStockRealtimeChartImageDomain() }
        }
    }

    override suspend fun getStockRealtimeChartImageUrl(stockId: String): Result<String> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val baseDomain = remoteConfigManager.getStockRealtimeChartImageDomain()
                "$baseDomain$stockId.png"
            }
        }
    }
}
