/*
 * Wraps another previous-target getter so that repeated requests arriving within validInterval can
 * be served by one underlying lookup. Each lookup goes through a ConcurrencyManager built from the
 * given time provider, interval and dispatcher provider. Clearing is passed straight to the
 * wrapped getter.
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
 * [AdditionalInformationPreviousTargetGetter]的同步處理
 *
 * @property otherGetter 原本的[AdditionalInformationPreviousTargetGetter]
 * @param validInterval 定義多久時間內的重複請求會自動被處理成一次請求
 * @param timeProvider 自訂義時間的區間
 */
class AdditionalInformationConcurrencyPreviousTargetGetter(
    private val otherGetter: AdditionalInformationPreviousTargetGetter,
    timeProvider: TimeProvider,
    validInterval: Long,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationPreviousTargetGetter {

    /**
     * One manager per wrapper instance, so only calls made through this same instance can be
     * merged.
     */
    private val manager = ConcurrencyManager<List<AdditionalInformation>>(
        timeProvider = timeProvider,
        validInterval = validInterval,
        dispatcherProvider = dispatcherProvider
    )

    override suspend fun getPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        // All five arguments go to the manager, and the block forwards the same values, so a
        // merged call gets the result of an identical request.
        return manager.get(
            key, keyNamePath, value, processingSteps, strategy
        ) {
            // Reached only when the manager chooses to run the block.
            otherGetter.getPreviousTarget(
                key = key,
                keyNamePath = keyNamePath,
                value = value,
                processingSteps = processingSteps,
                strategy = strategy
            )
        }
    }

    override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>) {
        // Bypasses the manager entirely.
        otherGetter.onClearPreviousTarget(key = key, payloads = payloads)
    }
}
