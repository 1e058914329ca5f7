/*
 * Keeps sub-chart type selections in one map preference, keyed by period and slot joined into a
 * single string. Reads look that key up on the IO dispatcher without locking. Updates take the
 * current map, add the entry and assign the whole map back while holding the mutex.
 */
package com.privovio.publicfeature.datacenter.repository.stock.subchartsetting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [InsecuritySharedPreferences]-backed implementation of [StockSubChartSettingRepository].
 *
 * Accesses SharedPreferences on the IO dispatcher of [DispatcherProvider]. Writes are
 * serialized with a [Mutex].
 */
class StockSubChartSettingRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockSubChartSettingRepository {

    /**
     * Guards `stockSubChartTypeMap` read-modify-write so concurrent calls
     * cannot overwrite each other's changes.
     */
    private val writeMutex = Mutex()

    override suspend fun getSelectedType(periodKey: String, slotIndex: Int): String? =
        withContext(dispatcherProvider.io()) {
            // A missing key yields null, which callers receive as no saved selection.
            insecuritySharedPreferences.stockSubChartTypeMap[buildKey(periodKey, slotIndex)]
        }

    override suspend fun updateSelectedType(periodKey: String, slotIndex: Int, typeKey: String) {
        withContext(dispatcherProvider.io()) {
            writeMutex.withLock {
                val current = insecuritySharedPreferences.stockSubChartTypeMap
                // Map plus returns a new map in which the entry replaces any earlier value for the
                // same key.
                insecuritySharedPreferences.stockSubChartTypeMap =
                    current + (buildKey(periodKey, slotIndex) to typeKey)
            }
        }
    }

    /**
     * Period "day" and slot 1 give the key "day#1".
     */
    private fun buildKey(periodKey: String, slotIndex: Int): String =
        "$periodKey#$slotIndex"
}
