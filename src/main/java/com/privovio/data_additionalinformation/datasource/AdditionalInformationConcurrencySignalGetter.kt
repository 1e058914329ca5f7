package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

/**
 * [AdditionalInformationSignalGetter]的同步處理
 *
 * @property otherGetter 原本的[AdditionalInformationSignalGetter]
 * @param validInterval 定義多久時間內的重複請求會自動被處理成一次請求
 * @param timeProvider 自訂義時間的區間
 */
class AdditionalInformationConcurrencySignalGetter(
    private val otherGetter: AdditionalInformationSignalGetter,
    timeProvider: TimeProvider,
    validInterval: Long,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationSignalGetter {

    /**
     * Each instance owns its own manager, typed to the channel-to-signals map.
     */
    private val manager = ConcurrencyManager<Map<String, List<Signal>>>(
        timeProvider = timeProvider,
        validInterval = validInterval,
        dispatcherProvider = dispatcherProvider
    )

    override suspend fun getSignal(
        channels: List<String>,
        strategy: CacheStrategy
    ): Result<Map<String, List<Signal>>> {
        // channels is spread into the vararg and strategy is appended, so calls under different
        // strategies are not merged; both also reach otherGetter inside the block.
        return manager.get(
            *channels.toTypedArray(),
            strategy.toString()
        ) {
            otherGetter.getSignal(
                channels = channels,
                strategy = strategy
            )
        }
    }

    /**
     * Clearing is delegated directly and does not touch manager.
     */
    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {
        otherGetter.onClearSignal(channels = channels, payloads = payloads)
    }
}
