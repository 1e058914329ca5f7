/*
 * Puts an in-memory cache in front of another previous-other-query getter. getPreviousOtherQuery
 * runs on the compute dispatcher and checks whether the cached entry is expired. If it is not, the
 * cached value is served. Otherwise the entry is deleted, the wrapped getter is called, and a
 * successful result is stored. onClearPreviousOtherQuery empties the memory cache only when asked,
 * then always forwards the clear to the wrapped getter.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousOtherQueryManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousOtherQueryManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext

/**
 * The wrapped getter has no default and must be supplied. The default cache manager is built with
 * the same dispatcher provider as this class.
 */
class AdditionalInformationPreviousOtherQueryGetterImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val cacheManagerPreviousOtherQuery: MemoryCachePreviousOtherQueryManager =
        MemoryCachePreviousOtherQueryManagerImpl(dispatcherProvider = dispatcherProvider),
    private val previousOtherQueryGetter: AdditionalInformationPreviousOtherQueryGetter,
) : AdditionalInformationPreviousOtherQueryGetter {

    override suspend fun getPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // All six arguments together identify a cache entry. The expiry check, read, delete and
        // insert receive the same values, so they act on one entry.
        val isExpired = cacheManagerPreviousOtherQuery.isExpiredPreviousOtherQuery(
            key = key,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy,
        )

        if (!isExpired) {
            // If the cache read throws, the exception becomes a failed Result for the caller. The
            // wrapped getter is not asked in that case.
            runCatching {
                cacheManagerPreviousOtherQuery.queryPreviousOtherQuery(
                    key = key,
                    requestType = requestType,
                    responseType = responseType,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = strategy,
                )
            }
        } else {
            // The stale entry is removed before fetching. If the fetch then fails, no entry
            // remains, and the next call goes to the wrapped getter again.
            cacheManagerPreviousOtherQuery.deletePreviousOtherQuery(
                key = key,
                requestType = requestType,
                responseType = responseType,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy,
            )
            previousOtherQueryGetter.getPreviousOtherQuery(
                key = key,
                requestType = requestType,
                responseType = responseType,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy,
            ).also { result ->
                if (result.isSuccess) {
                    // Only successful results are cached. A failure is returned as it is.
                    // getOrThrow cannot throw here because isSuccess was checked first.
                    cacheManagerPreviousOtherQuery.insertPreviousOtherQuery(
                        key = key,
                        requestType = requestType,
                        responseType = responseType,
                        value = value,
                        processingSteps = processingSteps,
                        strategy = strategy,
                        result.getOrThrow()
                    )
                }
            }
        }
    }

    override suspend fun onClearPreviousOtherQuery(
        key: InformationKey,
        payloads: List<Any>
    ) {

        // The memory cache is cleared only when a ClearType.Memory payload is present. Payloads of
        // other types are ignored by this check.
        if (isNeedToClear(payloads)) {
            cacheManagerPreviousOtherQuery.clearPreviousOtherQuery(payloads)
        }
        previousOtherQueryGetter.onClearPreviousOtherQuery(
            key = key,
            payloads = payloads,
        )
    }

    /**
     * check if cache clean demand.
     * @param payloads [ClearType]
     * @return true if need to clear
     */
    private fun isNeedToClear(payloads: List<Any>): Boolean {
        // For example, [ClearType.Memory, "x"] gives true, and ["x"] filters to an empty list,
        // which gives false.
        return payloads.filterIsInstance<ClearType>()
            .takeIf { it.isNotEmpty() }
            ?.any { it == ClearType.Memory }
            ?: false
    }
}
