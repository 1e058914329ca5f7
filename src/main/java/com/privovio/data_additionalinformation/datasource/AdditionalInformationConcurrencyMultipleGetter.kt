/*
 * Wraps another multiple getter so that each getMultiple call runs through a ConcurrencyManager
 * built from the time provider, valid interval and dispatcher provider. The delegate's own
 * getMultiple runs inside the lambda handed to the manager, together with the full argument set.
 * onClearMultiple skips the manager and forwards straight to the delegate.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

internal class AdditionalInformationConcurrencyMultipleGetter(
    private val otherGetter: AdditionalInformationMultipleGetter,
    timeProvider: TimeProvider,
    validInterval: Long,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationMultipleGetter {
    /**
     * Each getter instance creates its own manager, so calls share it only when they go through
     * the same getter object.
     */
    private val manager = ConcurrencyManager<List<AdditionalInformation>>(
        timeProvider,
        validInterval,
        dispatcherProvider
    )

    override suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // All request arguments identify the call for the concurrency manager
        val args = arrayOf(
            key,
            keyNamePath,
            value,
            processingSteps,
            strategy
        )
        // The spread passes the array to the manager's vararg, while the lambda captures the
        // original parameters directly rather than reading them back from the array.
        return manager.get(*args) {
            otherGetter.getMultiple(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
        }
    }

    /**
     * Clearing is forwarded without going through the manager, so this call never touches the
     * manager.
     */
    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) =
        otherGetter.onClearMultiple(key = key, payloads = payloads)
}
