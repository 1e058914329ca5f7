package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * An implementation of [AdditionalInformationPreviousMultipleGetter] that uses a [ConcurrencyManager]
 * to share concurrent requests for previous multiple [AdditionalInformation] objects.
 *
 * @param otherGetter A previous multiple getter implementation to forward requests to.
 * @param timeProvider A [TimeProvider] for the [ConcurrencyManager] used to manage time intervals.
 * @param validInterval The time interval during which requests are considered valid.
 * @param dispatcherProvider An optional [DispatcherProvider] for handling coroutine dispatching (default is [DefaultDispatcherProvider]).
 */
open class AdditionalInformationConcurrencyPreviousMultipleGetter(
    private val otherGetter: AdditionalInformationPreviousMultipleGetter,
    timeProvider: TimeProvider,
    validInterval: Long,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationPreviousMultipleGetter {

    private val manager = ConcurrencyManager<List<AdditionalInformation>>(
        timeProvider, validInterval, dispatcherProvider
    )

    override suspend fun getPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // Every argument goes into the key handed to the manager, so calls that differ in any
        // argument are kept apart rather than sharing one result.
        val keys = listOf(key, keyNamePath, value, processingSteps, strategy)
        // The block calls the underlying getter with the same arguments as the key, so a shared
        // result matches what each caller asked for.
        return manager.get(keys) {
            otherGetter.getPreviousMultiple(
                key, keyNamePath, value, processingSteps, strategy
            )
        }
    }

    /**
     * Clearing goes straight to the underlying getter and bypasses the manager, so any result the
     * manager still holds is left untouched here.
     */
    override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>) {
        otherGetter.onClearPreviousMultiple(key, payloads)
    }
}
