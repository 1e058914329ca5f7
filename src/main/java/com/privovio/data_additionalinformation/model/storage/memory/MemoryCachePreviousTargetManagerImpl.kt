/*
 * Keeps lists of AdditionalInformation in memory, keyed by the five lookup values, each with an
 * expiry time in epoch milliseconds. Inserting works out the expiry from the current UTC time and
 * the cache strategy, then stores the list and the expiry together. Querying returns the stored
 * list without looking at expiry, so callers ask isExpiredPreviousTarget first to decide whether
 * the entry is still usable. Both maps are read and written only while holding one shared mutex.
 */
package com.privovio.data_additionalinformation.model.storage.memory

import androidx.annotation.VisibleForTesting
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
 * A class use map to cache the list data, including expired time
 */
class MemoryCachePreviousTargetManagerImpl(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MemoryCachePreviousTargetManager {
    /**
     * Data-class equality compares all five fields, and the lists compare element by element, so
     * calls with equal arguments reach the same entry.
     */
    data class CacheKey(
        val key: InformationKey,
        val keyNamePath: List<String>,
        val value: String,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy
    )

    private val targetMutex = Mutex()
    /**
     * Expiry instants in epoch milliseconds, set for each key at the same time as its targetMap
     * entry.
     */
    private val targetExpiredMap = mutableMapOf<CacheKey, Long>()
    private val targetMap = mutableMapOf<CacheKey, List<AdditionalInformation>>()

    /**
     * Using for test cases
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getCacheMap() = targetMap

    /**
     * Using for test cases
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getExpiredMap() = targetExpiredMap

    override suspend fun isExpiredPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean = withContext(dispatcherProvider.compute()) {
        val cacheKey = CacheKey(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
        // Holds the same lock that insert and delete use, so the check never sees a half-written
        // entry.
        targetMutex.withLock {
            checkExpired(cacheKey = cacheKey)
        }
    }

    /**
     * A key with no stored expiry counts as expired, which makes a never-cached or deleted target
     * report true.
     */
    private fun checkExpired(
        cacheKey: CacheKey
    ): Boolean {
        // The comparison is strict: with a stored expiry of 1000 and a current time of 1000 this
        // returns false, and at 1001 it returns true.
        return targetExpiredMap[cacheKey]
            ?.run { this < timeProvider.utcTime().timeInMillis }
            ?: true
    }

    override suspend fun insertPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) = withContext(dispatcherProvider.compute()) {
        val cacheKey = CacheKey(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
        // The expiry is computed before taking the lock, so the calculator does not run while
        // other callers wait.
        val calendar = cacheTimeCalculator.getExpiredTime(
            utcCalendar = timeProvider.utcTime(),
            strategy = strategy
        )
        // The list and its expiry are written under one lock, so readers never find one without
        // the other; inserting again replaces both.
        targetMutex.withLock {
            targetMap[cacheKey] = informationList
            targetExpiredMap[cacheKey] = calendar.timeInMillis
        }
    }

    override suspend fun deletePreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Unit = withContext(dispatcherProvider.compute()) {
        val cacheKey = CacheKey(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
        // Removing both entries makes checkExpired report true and the query return an empty list.
        targetMutex.withLock {
            targetExpiredMap.remove(cacheKey)
            targetMap.remove(cacheKey)
        }
    }

    override suspend fun queryPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> = withContext(dispatcherProvider.compute()) {
        val cacheKey = CacheKey(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
        targetMutex.withLock {
            // Returns a copy, so later changes to the cache do not affect the caller's list; an
            // absent key and an empty stored list both come back empty.
            targetMap[cacheKey]?.toList() ?: emptyList()
        }
    }

    /**
     * Empties both maps under the lock, and does so on the caller's dispatcher.
     */
    override suspend fun clearPreviousTarget(payloads: List<Any>) {
        targetMutex.withLock {
            targetExpiredMap.clear()
            targetMap.clear()
        }
    }
}
