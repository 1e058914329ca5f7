/*
 * Persists the selected stock realtime sub-tab in a shared-preferences field, and does both the
 * read and the write on the IO dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.stock.realtimesubtab

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

class StockRealtimeSubTabRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockRealtimeSubTabRepository {

    override suspend fun getSelected(): String? {
        return withContext(dispatcherProvider.io()) {
            // An empty stored string is returned as null, so an unset value and an empty one look
            // the same to callers.
            insecuritySharedPreferences.stockRealtimeSubTab.takeIf { it.isNotEmpty() }
        }
    }

    override suspend fun updateSelected(value: String) {
        withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.stockRealtimeSubTab = value
        }
    }
}
