/*
 * Wraps a multiple getter in an AdditionalInformationPreviousMultipleGetterImpl, following the
 * same pattern as AdditionalInformationAllGetterImpl. A lookup goes from getMultiple to
 * cache.getPreviousMultiple, then through the adapter to otherSource.getMultiple. A clear takes
 * the matching path to otherSource.onClearMultiple.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * The items of a key matching a value, kept in memory while their [CacheStrategy] holds and
 * fetched from [otherSource] once expired; the same memory cache as the previous form.
 */
class AdditionalInformationMultipleGetterImpl(
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val otherSource: AdditionalInformationMultipleGetter
) : AdditionalInformationMultipleGetter {

    /**
     * The wrapper accepts only a previous multiple getter, so this object adapts otherSource to
     * that shape. It renames the calls and keeps each argument in place.
     */
    private val cache = AdditionalInformationPreviousMultipleGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousMultipleGetter = object : AdditionalInformationPreviousMultipleGetter {
            override suspend fun getPreviousMultiple(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
                otherSource.getMultiple(key, keyNamePath, value, processingSteps, strategy)

            override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>) = otherSource.onClearMultiple(key, payloads)
        }
    )

    /**
     * Lookups by key, path and value all go through cache; this class never calls otherSource
     * directly.
     */
    override suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = cache.getPreviousMultiple(key, keyNamePath, value, processingSteps, strategy)

    /**
     * Clearing also goes through cache, so it reaches the same wrapper instance that served
     * getMultiple.
     */
    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) = cache.onClearPreviousMultiple(key, payloads)
}
