/*
 * Puts an in-memory cache in front of otherSource for other queries by reusing the
 * previous-other-query cache. An adapter object makes otherSource look like a previous-other-query
 * getter, and both public methods call the cache, which reaches otherSource only through that
 * adapter. Answers and clears therefore follow the rules of
 * AdditionalInformationPreviousOtherQueryGetterImpl, and this class adds none of its own.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * The answers of other queries, kept in memory while their [CacheStrategy] holds and fetched from
 * [otherSource] once expired; the same memory cache as the previous form.
 */
class AdditionalInformationOtherQueryGetterImpl(
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val otherSource: AdditionalInformationOtherQueryGetter
) : AdditionalInformationOtherQueryGetter {

    /**
     * The adapter maps each previous-query call of the cache one to one onto otherSource's
     * other-query call, passing every argument through unchanged.
     */
    private val cache = AdditionalInformationPreviousOtherQueryGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousOtherQueryGetter = object : AdditionalInformationPreviousOtherQueryGetter {
            override suspend fun getPreviousOtherQuery(key: InformationKey, requestType: String, responseType: String, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
                otherSource.getOtherQuery(key, requestType, responseType, value, processingSteps, strategy)

            override suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any>) = otherSource.onClearOtherQuery(key, payloads)
        }
    )

    override suspend fun getOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = cache.getPreviousOtherQuery(key, requestType, responseType, value, processingSteps, strategy)

    /**
     * Clears are handed to the cache, not straight to otherSource; otherSource is reached only
     * through the adapter's onClearPreviousOtherQuery.
     */
    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>) = cache.onClearPreviousOtherQuery(key, payloads)
}
