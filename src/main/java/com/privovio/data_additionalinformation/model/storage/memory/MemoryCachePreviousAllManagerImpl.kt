/*
 * Caches lists of AdditionalInformation in memory, keyed by information key, processing steps and
 * cache strategy, with a UTC expiry time in milliseconds for each entry. Insert works out the
 * expiry from the current time through the calculator, then writes both maps. Query, expiry check,
 * delete and clear all use the same mutex, so the list map and the expiry map change together. An
 * entry with no expiry time counts as expired, and a missing list is returned as empty.
 */
package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MemoryCachePreviousAllManagerImpl(
    /**
     * Get current UTC time.
     */
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    /**
     * Cache next expired time calculator.
     */
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    /**
     * Thread dispatcher provider.
     */
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MemoryCachePreviousAllManager {

    /**
     * Lock for [allMap] and [allExpiredMap]
     */
    private val allMutex = Mutex()

    /**
     * Success query AdditionalInformation's [AdditionalInformation] list.
     */
    private val allMap: MutableMap<CacheKey, List<AdditionalInformation>> = mutableMapOf()

    /**
     * [allMap]'s expired time, storing utc time in millisecond.
     */
    private val allExpiredMap: MutableMap<CacheKey, Long> = mutableMapOf()

    /**
     * Key on memory map.
     */
    data class CacheKey(
        /**
         * Additional information major key.
         */
        val key: InformationKey,
        /**
         * Processing steps of the cached information.
         */
        val processingSteps: List<ProcessingStep>,
        /**
         * Strategy to query storage place.
         */
        val strategy: CacheStrategy
    )

    /**
     * Returns the backing map itself rather than a copy, so it shows later inserts and deletes.
     */
    internal val expiredMap: Map<CacheKey, Long>
        get() = allExpiredMap

    internal val cacheMap: Map<CacheKey, List<AdditionalInformation>>
        get() = allMap

    override suspend fun isExpiredPreviousAll(
        strategy: CacheStrategy,
        key: InformationKey,
        processingSteps: List<ProcessingStep>
    ): Boolean = withContext(dispatcherProvider.compute()) {
        allMutex.withLock {
            // Equality is field by field, so the same steps in a different list order make a
            // different key.
            val cacheKey = CacheKey(key, processingSteps, strategy)
            checkExpired(cacheKey)
        }
    }

    /**
     * When [cacheKey]'s cache is expired or not found, it will return true.
     *
     * @param cacheKey cache key
     * @return true is expired
     */
    private fun checkExpired(cacheKey: CacheKey): Boolean {
        // A key that was never inserted, or was deleted or cleared, is treated as expired.
        val expiredTime = allExpiredMap[cacheKey] ?: return true
        // For example, an expiry of 10_000 at a time of 9_000 leaves 1_000 and is not expired; at
        // exactly 10_000 the result is 0, which still counts as valid.
        val remainMillisecond = expiredTime - timeProvider.utcTime().timeInMillis
        return remainMillisecond < 0
    }

    override suspend fun insertPreviousAll(
        strategy: CacheStrategy,
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        informationList: List<AdditionalInformation>
    ) {
        withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(key, processingSteps, strategy)
            // The expiry time is worked out before the lock is taken, so the time of the call
            // decides it, not the time the lock is acquired.
            val expiredTime = cacheTimeCalculator.getExpiredTime(timeProvider.utcTime(), strategy)
            allMutex.withLock {
                // Inserting the same key again replaces both the list and its expiry time.
                allMap[cacheKey] = informationList
                allExpiredMap[cacheKey] = expiredTime.timeInMillis
            }
        }
    }

    override suspend fun queryPreviousAll(
        strategy: CacheStrategy,
        key: InformationKey,
        processingSteps: List<ProcessingStep>
    ): List<AdditionalInformation> {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(key, processingSteps, strategy)
            allMutex.withLock {
                // toList gives the caller a new list, so it cannot change the stored entry, even
                // though expiry is not checked here.
                allMap[cacheKey]?.toList() ?: emptyList()
            }
        }
    }

    override suspend fun deletePreviousAll(
        strategy: CacheStrategy,
        key: InformationKey,
        processingSteps: List<ProcessingStep>
    ) {
        withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(key, processingSteps, strategy)
            allMutex.withLock {
                // Both maps are cleared for the key, so a later expiry check returns true.
                allExpiredMap.remove(cacheKey)
                allMap.remove(cacheKey)
            }
        }
    }

    /**
     * The payloads are not read; every entry is removed, and this runs on the caller's context
     * without switching dispatcher.
     */
    override suspend fun clearPreviousAll(payloads: List<Any>) {
        allMutex.withLock {
            allExpiredMap.clear()
            allMap.clear()
        }
    }

}
