/*
 * Keeps a field-key-to-selected-type map in a preferences property on the provider's IO
 * dispatcher; each write stores a new map copied from the old one plus the new entry.
 */
package com.privovio.publicfeature.datacenter.repository.stock.mainchartsetting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StockKChartMainTypeRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockKChartMainTypeRepository {

    /**
     * Serializes this instance's updates so two concurrent read-then-write cycles cannot drop each
     * other's key.
     */
    private val writeMutex = Mutex()

    override suspend fun getSelected(fieldKey: String): String? {
        return withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.stockKChartMainTypeMap[fieldKey]
        }
    }

    override suspend fun updateSelected(fieldKey: String, value: String) {
        withContext(dispatcherProvider.io()) {
            writeMutex.withLock {
                // An existing key is overwritten: {a=x} plus a to y stores {a=y}.
                insecuritySharedPreferences.stockKChartMainTypeMap =
                    insecuritySharedPreferences.stockKChartMainTypeMap + (fieldKey to value)
            }
        }
    }
}
