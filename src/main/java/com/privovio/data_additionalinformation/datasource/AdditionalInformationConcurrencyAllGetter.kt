/*
 * Wraps another AdditionalInformationAllGetter so that getAll requests pass through a
 * ConcurrencyManager built from the time provider, validity interval and dispatchers, while
 * onClearAll goes straight to the wrapped getter. The manager is held per instance, so only calls
 * on the same wrapper share it.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * 快取控管器。
 *
 * 以 [manager] 包裝 [otherGetter] 的 [getAll]，相同 informationKey、processingSteps、strategy 的呼叫交由 [manager] 控管。
 *
 * @property otherGetter 實際上被包裝的 [AdditionalInformationAllGetter]。
 * @property manager 快取控管器。
 * @param validInterval 快取有效期間。
 */
open class AdditionalInformationConcurrencyAllGetter(
    private val otherGetter: AdditionalInformationAllGetter,
    timeProvider: TimeProvider,
    validInterval: Long,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationAllGetter {
    /**
     * Created once per instance and typed to the list result that getAll returns.
     */
    private val manager: ConcurrencyManager<List<AdditionalInformation>> = ConcurrencyManager(
        timeProvider,
        validInterval,
        dispatcherProvider
    )

    override suspend fun getAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // The lambda is the only route to the wrapped getter; whether and when it runs for a given
        // key, steps and strategy is left to the manager.
        return manager.get(
            key,
            processingSteps,
            strategy
        ) {
            otherGetter.getAll(
                key = key,
                processingSteps = processingSteps,
                strategy = strategy
            )
        }
    }

    override suspend fun onClearAll(
        key: InformationKey,
        payloads: List<Any>
    ) {
        // Forwards directly, without going through the manager.
        return otherGetter.onClearAll(
            key = key,
            payloads = payloads
        )
    }
}
