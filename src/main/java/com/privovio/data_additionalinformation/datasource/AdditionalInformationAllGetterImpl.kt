package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * Every item of a key, kept in memory while its [CacheStrategy] holds and fetched from
 * [otherSource] once expired; the same memory cache as the previous form, over the current query.
 */
class AdditionalInformationAllGetterImpl(
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val otherSource: AdditionalInformationAllGetter
) : AdditionalInformationAllGetter {

    private val cache = AdditionalInformationPreviousAllGetterImpl(
        dispatcherProvider = dispatcherProvider,
        previousAllGetter = object : AdditionalInformationPreviousAllGetter {
            override suspend fun getPreviousAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
                otherSource.getAll(key, processingSteps, strategy)

            override suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any>) = otherSource.onClearAll(key, payloads)
        }
    )

    override suspend fun getAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        cache.getPreviousAll(key, processingSteps, strategy)

    override suspend fun onClearAll(key: InformationKey, payloads: List<Any>) = cache.onClearPreviousAll(key, payloads)
}
