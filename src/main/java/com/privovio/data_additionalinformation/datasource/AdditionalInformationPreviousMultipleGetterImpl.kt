/*
 * Adds an in-memory cache in front of another previous-multiple getter, using the same five
 * arguments to address each cache entry. A lookup first asks the cache manager whether the entry
 * has expired. A live entry is read from memory. Otherwise the stale entry is deleted, the wrapped
 * getter is called, and a successful list is stored. Clear requests are always passed on to the
 * wrapped getter after the optional memory clear. All lookup work runs on the compute dispatcher.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousMultipleManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousMultipleManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext

/**
 * The cache manager defaults to one built on the same dispatcher provider, while
 * previousMultipleGetter has no default and must be supplied.
 */
class AdditionalInformationPreviousMultipleGetterImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val cacheManagerPreviousMultiple: MemoryCachePreviousMultipleManager =
        MemoryCachePreviousMultipleManagerImpl(dispatcherProvider = dispatcherProvider),
    private val previousMultipleGetter: AdditionalInformationPreviousMultipleGetter,
) : AdditionalInformationPreviousMultipleGetter {
    override suspend fun getPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        val isExpired = cacheManagerPreviousMultiple.isExpiredPreviousMultiple(
            key = key,
            keyNamePath = keyNamePath,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )
        if (!isExpired) {
            // Only the cache read is wrapped, so a failed read becomes a failed Result. Exceptions
            // from the expiry check, delete or insert reach the caller.
            runCatching {
                cacheManagerPreviousMultiple.queryPreviousMultiple(
                    key = key,
                    keyNamePath = keyNamePath,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = strategy
                )
            }
        } else {
            // The stale entry is deleted before the fetch, whether or not the fetch then succeeds.
            cacheManagerPreviousMultiple.deletePreviousMultiple(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            val result = previousMultipleGetter.getPreviousMultiple(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
            // A failed Result is returned unchanged and nothing is inserted.
            if (result.isSuccess) {
                cacheManagerPreviousMultiple.insertPreviousMultiple(
                    key = key,
                    keyNamePath = keyNamePath,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = strategy,
                    informationList = result.getOrThrow()
                )
            }
            result
        }
    }

    override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>) {
        // Memory is cleared only when ClearType.Memory is among the payloads, so
        // [ClearType.Memory, "x"] clears it and ["x"] does not.
        if (isNeedToClear(payloads)) {
            cacheManagerPreviousMultiple.clearPreviousMultiple(payloads)
        }

        // This runs whether or not memory was cleared.
        previousMultipleGetter.onClearPreviousMultiple(key, payloads)
    }

    private fun isNeedToClear(payloads: List<Any>): Boolean {
        val clearType = payloads.filterIsInstance<ClearType>()

        return clearType.any { it == ClearType.Memory }
    }
}
