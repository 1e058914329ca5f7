/*
 * Stores the selected key price type in a preferences property, with each read and write moved
 * onto the provider's IO dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.stock.keyprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

class StockKeyPriceTypeRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockKeyPriceTypeRepository {

    override suspend fun getSelected(): String? {
        return withContext(dispatcherProvider.io()) {
            // An empty stored string comes back as null, so after updateSelected("") getSelected
            // returns null, the same as never set.
            insecuritySharedPreferences.stockKeyPriceType.takeIf { it.isNotEmpty() }
        }
    }

    override suspend fun updateSelected(value: String) {
        withContext(dispatcherProvider.io()) {
            // Replaces the previous value outright.
            insecuritySharedPreferences.stockKeyPriceType = value
        }
    }
}
