/*
 * Wraps another AdditionalInformationTargetGetter so that target lookups go through a
 * ConcurrencyManager, which is built from the given time provider, valid interval and dispatcher
 * provider. Clear requests skip the manager and are passed on unchanged. getTarget hands the
 * manager all request arguments together with a lambda that calls otherGetter, and the manager
 * decides whether and when that lambda runs.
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
 * @param otherGetter 當沒有請求 [getTarget] 的 payload 重複的資料時，會透過這個來取得資料。
 */
class AdditionalInformationConcurrencyTargetGetter(
    private val otherGetter: AdditionalInformationTargetGetter,
    timeProvider: TimeProvider,
    validInterval: Long,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationTargetGetter {

    /**
     * Each getter instance owns its own manager, so only calls made through the same instance
     * share its state. Its type argument matches the result type of getTarget.
     */
    private val manager = ConcurrencyManager<List<AdditionalInformation>>(
        timeProvider,
        validInterval,
        dispatcherProvider
    )

    override suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return manager.get(key, keyNamePath, value, processingSteps, strategy) {
            otherGetter.getTarget(key, keyNamePath, value, processingSteps, strategy)
        }
    }

    /**
     * Goes straight to otherGetter; the manager is not involved in clearing.
     */
    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) {
        otherGetter.onClearTarget(key, payloads)
    }
}
