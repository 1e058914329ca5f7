/*
 * Wraps another previous-all getter with an in-memory cache. Each request is answered from the
 * cache when the cache manager reports the entry unexpired for the same strategy, key and
 * processing steps. Otherwise the stale entry is deleted, the wrapped getter is called, and a
 * successful list is stored before being returned. Clearing optionally wipes the memory cache
 * first, then always forwards to the wrapped getter.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousAllManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousAllManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext

/**
 * 附屬相關歷史紀錄資訊取得實作端
 */
class AdditionalInformationPreviousAllGetterImpl(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val cacheManagerPreviousAll: MemoryCachePreviousAllManager =
        MemoryCachePreviousAllManagerImpl(dispatcherProvider = dispatcherProvider),
    private val previousAllGetter: AdditionalInformationPreviousAllGetter
) : AdditionalInformationPreviousAllGetter {
    
    /**
     * 依照現有機制取得歷史紀錄
     *
     * @param key [InformationKey] get historical information need this value.
     * @param processingSteps The information processing mechanism has been added to this list
     * and will be executed in order.
     */
    override suspend fun getPreviousAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>  {
        // The expiry check, cache reads and writes, and the delegated fetch all run on the
        // provider's compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            val isExpired = cacheManagerPreviousAll.isExpiredPreviousAll(
                strategy = strategy,
                key = key,
                processingSteps = processingSteps
            )
            if (!isExpired) {
                // A cache query that throws becomes a failed Result here, and the wrapped getter
                // is not consulted in that case.
                return@withContext runCatching {
                    return@runCatching cacheManagerPreviousAll.queryPreviousAll(
                        strategy = strategy,
                        key = key,
                        processingSteps = processingSteps
                    )
                }
            }
            // Deleting before the fetch means the expired entry is gone even when the fetch later
            // fails.
            cacheManagerPreviousAll.deletePreviousAll(
                strategy = strategy,
                key = key,
                processingSteps = processingSteps
            )
            return@withContext previousAllGetter.getPreviousAll(
                key = key,
                processingSteps = processingSteps,
                strategy = strategy
            ).map {
                // Only a success reaches this block, so a failure from the wrapped getter passes
                // through unchanged and nothing is cached. Result.map does not catch, so an
                // exception from insertPreviousAll escapes this call.
                cacheManagerPreviousAll.insertPreviousAll(
                    strategy = strategy,
                    key = key,
                    processingSteps = processingSteps,
                    informationList = it
                )
                return@map it
            }
        }
    }
    
    /**
     * 當呼叫清除以前請求的時候
     *
     * @param key [InformationKey] The key needs to clear the previous cache.
     * @param payloads If it is needed, clear related processing steps cache,the payloads need to include [ClearType.Memory]
     */
    override suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any>) {
        // Memory is wiped only when a payload equals ClearType.Memory. For example, listOf("x",
        // ClearType.Memory) clears it and listOf("x") does not, yet the wrapped getter is told to
        // clear in both cases.
        if (payloads.isNeedToClear()) {
            cacheManagerPreviousAll.clearPreviousAll(payloads = payloads)
        }
        previousAllGetter.onClearPreviousAll(
            key = key,
            payloads = payloads
        )
    }
    
    /**
     * Payloads that are not ClearType are ignored, and an empty list yields false.
     */
    private fun List<Any>.isNeedToClear() =
        filterIsInstance<ClearType>().any { it == ClearType.Memory }
}
