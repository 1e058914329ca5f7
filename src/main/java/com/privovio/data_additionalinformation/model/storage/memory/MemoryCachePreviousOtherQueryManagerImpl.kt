/*
 * Keeps an in-memory cache of AdditionalInformation lists for earlier queries, keyed by every
 * query parameter together. Inserting stores the list plus an expiry timestamp worked out from the
 * current UTC time and the strategy. The expiry check compares that timestamp with the current
 * time, while the query method returns the stored list whatever its expiry. Both maps are read and
 * written only under one shared Mutex, so checks, inserts, deletes and clears never interleave.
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
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * With no arguments it uses the default time source, calculator and dispatchers; a supplied
 * TimeProvider sets what "now" means for both computing and checking expiry.
 */
class MemoryCachePreviousOtherQueryManagerImpl(
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): MemoryCachePreviousOtherQueryManager {

    //region key
    private data class CacheKey(
        val key: InformationKey,
        val requestType: String,
        val responseType: String,
        val value: String,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy
    )
    //endregion
    
    //region list
    private val otherQueryMutex = Mutex()

    /**
     * Holds the cached lists; every write or removal here is paired with the same change to the
     * expiry map below, so both maps share one key set.
     */
    private val otherQueryMap = mutableMapOf<CacheKey, List<AdditionalInformation>>()

    /**
     * Expiry instants in epoch milliseconds, in the form returned by the calendar's timeInMillis.
     */
    private val otherQueryExpiredMap = mutableMapOf<CacheKey, Long>()
    //endregion
    
    //region api
    override suspend fun isExpiredPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean {
        return withContext(dispatcherProvider.compute()) {
            // CacheKey is a data class, so lookups need all six fields to be equal, and
            // processingSteps is compared element by element in order.
            val cacheKey = CacheKey(
                key = key,
                requestType = requestType,
                responseType = responseType,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )

            otherQueryMutex.withLock {
                val expiredTime = otherQueryExpiredMap[cacheKey]
                // A key never inserted counts as expired. The comparison is strict: with a stored
                // expiry of 1000, a current time of 1000 gives false and 1001 gives true.
                expiredTime == null || expiredTime < timeProvider.utcTime().timeInMillis
            }
        }
    }

    override suspend fun insertPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) {
        withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                key = key,
                requestType = requestType,
                responseType = responseType,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )

            otherQueryMutex.withLock {
                // Inserting again under an equal key replaces the old list, and the next step
                // replaces its expiry too.
                otherQueryMap[cacheKey] = informationList
                // The expiry is fixed at insert time from the strategy, so later reads never
                // extend it.
                val expiredTime = cacheTimeCalculator.getExpiredTime(timeProvider.utcTime(), strategy)
                otherQueryExpiredMap[cacheKey] = expiredTime.timeInMillis
            }
        }
    }

    override suspend fun deletePreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) {
        withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                key = key,
                requestType = requestType,
                responseType = responseType,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )

            otherQueryMutex.withLock {
                // Removing a key that is absent does nothing, so deleting twice is harmless.
                otherQueryExpiredMap.remove(cacheKey)
                otherQueryMap.remove(cacheKey)
            }
        }
    }

    override suspend fun queryPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> {
        return withContext(dispatcherProvider.compute()) {
            val cacheKey = CacheKey(
                key = key,
                requestType = requestType,
                responseType = responseType,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            otherQueryMutex.withLock {
                // Returns an empty list both for a missing key and for a stored empty list, so
                // callers cannot tell the two apart here.
                otherQueryMap[cacheKey] ?: emptyList()
            }
        }
    }

    override suspend fun clearPreviousOtherQuery(payloads: List<Any>) {
        // Unlike the other methods, this one does not switch to the compute dispatcher; it clears
        // both maps on the caller's context.
        otherQueryMutex.withLock {
            otherQueryExpiredMap.clear()
            otherQueryMap.clear()
        }
    }
    //endregion

}
