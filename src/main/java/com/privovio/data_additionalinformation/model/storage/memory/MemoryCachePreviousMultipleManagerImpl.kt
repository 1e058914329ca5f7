/*
 * Keeps lists of AdditionalInformation in memory under a composite key built from the information
 * key, name path, value, processing steps and strategy. Two maps share those keys: one holds the
 * lists, the other holds each list's expiry time in epoch milliseconds, set from
 * CacheTimeCalculator when the list is inserted. One mutex guards both maps, so a list and its
 * expiry always change together. The query does not check expiry, so callers ask
 * isExpiredPreviousMultiple first and query only when the entry is fresh.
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

/**
 * Cache previous batch.
 *
 * @property timeProvider Get utc time.
 * @property cacheTimeCalculator Let us know when is expired time.
 * @property dispatcherProvider Use which thread.
 */
class MemoryCachePreviousMultipleManagerImpl(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MemoryCachePreviousMultipleManager {
    /**
     * A single lock for both maps keeps them consistent: insert writes both and delete removes
     * both inside one critical section.
     */
    private val multipleMutex = Mutex()
    /**
     * LinkedHashMap is not thread-safe, so every access goes through multipleMutex.
     */
    private val multipleMap = LinkedHashMap<CacheKey, List<AdditionalInformation>>()
    private val multipleExpiredMap = LinkedHashMap<CacheKey, Long>()

    override suspend fun isExpiredPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean = withContext(dispatcherProvider.compute()) {
        // The local CacheKey shadows the key parameter, and data-class equality compares the lists
        // element by element, so equal paths and steps in the same order reach the same entry.
        val key = CacheKey(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
        multipleMutex.withLock {
            val cacheExpiredTime = multipleExpiredMap[key]
            // A key that was never inserted counts as expired, and the check is strict: with a
            // stored 1000 and a current time of 1000 it returns false, while at 1001 it returns
            // true.
            cacheExpiredTime == null || cacheExpiredTime < timeProvider.utcTime().timeInMillis
        }
    }

    override suspend fun insertPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) = withContext(dispatcherProvider.compute()) {
        val key = CacheKey(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
        multipleMutex.withLock {
            // Inserting again under the same key replaces the list and restarts its expiry from
            // the current UTC time.
            multipleMap[key] = informationList
            // The expiry comes from the current UTC time and the strategy carried in the key.
            val expiredTime = cacheTimeCalculator.getExpiredTime(
                utcCalendar = timeProvider.utcTime(),
                strategy = strategy
            )
            multipleExpiredMap[key] = expiredTime.timeInMillis
        }
    }

    override suspend fun deletePreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Unit = withContext(dispatcherProvider.compute()) {
        val key = CacheKey(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
        multipleMutex.withLock {
            // Removing a key that is absent leaves both maps unchanged, so a repeated delete does
            // no harm.
            multipleExpiredMap.remove(key)
            multipleMap.remove(key)
        }
    }

    override suspend fun queryPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> =
        withContext(dispatcherProvider.compute()) {
            val key = CacheKey(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            multipleMutex.withLock {
                // An unknown key returns an empty list, which a caller cannot tell apart from a
                // stored empty list, and an expired entry is still returned.
                multipleMap[key] ?: emptyList()
            }
        }

    /**
     * The payloads argument is not read, so every entry is dropped; unlike the other methods this
     * one runs on the caller's dispatcher.
     */
    override suspend fun clearPreviousMultiple(payloads: List<Any>) {
        multipleMutex.withLock {
            multipleExpiredMap.clear()
            multipleMap.clear()
        }
    }

    /**
     * Unique cache key.
     *
     * @property key [InformationKey].
     * @property keyNamePath Define namePath include additional param.
     * @property value Reference identifier.
     * @property processingSteps After modify additional information to what result.
     * @property strategy Cache strategy.
     */
    private data class CacheKey(
        val key: InformationKey,
        val keyNamePath: List<String>,
        val value: String,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy
    )

}
