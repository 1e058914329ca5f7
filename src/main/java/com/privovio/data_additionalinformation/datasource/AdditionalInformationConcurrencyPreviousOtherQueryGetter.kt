/*
 * Routes previous-other-query lookups through a ConcurrencyManager that sits in front of another
 * getter of the same interface, so that calls with the same arguments can be coordinated. The time
 * provider, valid interval and dispatcher provider are only handed to the manager. Clear
 * notifications skip the manager and go straight to the wrapped getter.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

class AdditionalInformationConcurrencyPreviousOtherQueryGetter(
    private val otherGetter: AdditionalInformationPreviousOtherQueryGetter,
    timeProvider: TimeProvider,
    validInterval: Long,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationPreviousOtherQueryGetter {
    /**
     * One manager per instance, shared by every lookup made on it.
     */
    private val manager = ConcurrencyManager<List<AdditionalInformation>>(
        timeProvider = timeProvider,
        validInterval = validInterval,
        dispatcherProvider = dispatcherProvider
    )

    override suspend fun getPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // All request arguments form the key under which the manager shares calls to the wrapped getter
        return manager.get(
            key,
            requestType,
            responseType,
            value,
            processingSteps,
            strategy
        ) {
            // The manager decides whether this block runs; when it does, the wrapped getter
            // receives the same arguments unchanged.
            otherGetter.getPreviousOtherQuery(
                key,
                requestType,
                responseType,
                value,
                processingSteps,
                strategy
            )
        }
    }

    override suspend fun onClearPreviousOtherQuery(
        key: InformationKey,
        payloads: List<Any>
    ) {
        // This call does not go through the manager.
        otherGetter.onClearPreviousOtherQuery(key, payloads)
    }
}
