/*
 * Keeps one shared live list of contribution-point lighting entries, seeded by an API back-fill
 * and then updated by WebSocket pushes. The first collector of invoke builds a BehaviorProcessor
 * fed by a listener, subscribes that listener through GetAllAfterSubscribeAllUseCase, and stores
 * the resulting replayed, ref-counted Flowable in cachedSource. Later collectors reuse that
 * Flowable and get the latest list at once. When the last collector leaves, the listener is
 * unsubscribed and the cache cleared, so the next collector starts a fresh subscription. Both
 * listener update paths merge under a lock on the processor and keep at most one entry per
 * stockId.
 */
package com.privovio.publicfeature.additionalinformation.chipkcontributionpoint

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.AdditionalInformationAllListener
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllAfterSubscribeAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChipKContributionPoint
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [ChipKContributionPoint]貢獻度點燈監聽的UseCase
 */
internal class ChipKContributionPointUseCase(
    repository: AdditionalInformationRepository
) {

    /**
     * 訂閱取得全部
     */
    private val subscribeUseCase = GetAllAfterSubscribeAllUseCase(
        subscribeUseCase = SubscribeUseCase(repository),
        getAllUseCase = GetAllUseCase(repository)
    )

    /**
     * Unsubscribe
     */
    private val unsubscribeUseCase = UnsubscribeUseCase(repository)

    /**
     * Cache source
     */
    private var cachedSource: Flowable<List<ChipKContributionPoint>>? = null

    /**
     * Cache strategy
     */
    private val cacheStrategy = CacheStrategy.Plus(
        duration = 1,
        timeUnit = TimeUnit.MINUTES
    )

    /**
     * 取得全部
     */
    operator fun invoke(): Flow<List<ChipKContributionPoint>> {
        // Defer runs this block on every subscription, so each collection checks the cache at that
        // moment rather than when invoke was called.
        val flowable = Flowable.defer {
            // Shares its lock with the cache reset in doFinally, so the check-then-store of
            // cachedSource is atomic and two concurrent first collectors cannot each build their
            // own subscription.
            synchronized(this) {
                // 第一次，會回補資料+WebSocket即時
                val cached = cachedSource
                if (cached != null) {
                    // 後面的，直接回應與第一筆相同的資料來源
                    return@defer cached
                }
                val processor = BehaviorProcessor.create<List<ChipKContributionPoint>>()
                // Guards against sending a second terminal error into the processor, which has
                // already terminated after the first.
                val isTerminated = AtomicBoolean(false)
                val listener = object : AdditionalInformationAllListener {
                    override fun onError(throwable: Throwable) {
                        // Failed WebSocket retries are not passed on, so the stream stays open
                        // with its last list.
                        if (throwable is WebSocketRetryFailedException) {
                            // 重連忽略
                            return
                        }
                        // 錯誤只送出一次
                        if(!isTerminated.getAndSet(true)) {
                            processor.onError(throwable)
                        }
                    }

                    override fun onInformation(information: AdditionalInformation) {
                        logDebugMessage("WebSocket即時: $information")
                        // 將單筆資料，合併到現有列表中
                        if (information !is ChipKContributionPoint) {
                            // 忽略不是貢獻度點燈的資料
                            return
                        }
                        // Both onInformation and onLatest read processor.value, change a copy and
                        // offer it back; locking on the processor keeps one update from
                        // overwriting the other.
                        synchronized(processor) {
                            val currentList =
                                processor.value?.toMutableList() ?: mutableListOf()
                            // 是否已點燈
                            val isComply = information.isComply
                            // Example: with [A(2330), B(2317)], a complying push C for 2317 gives
                            // [C, A, B], which distinctBy turns into [C, A]; a non-complying push
                            // for 2330 instead gives [B].
                            if (isComply) {
                                // WS推播的貢獻度點燈，直接往前面塞
                                currentList.add(0, information)
                            } else {
                                // 非為貢獻度點燈，嘗試工作列表中，試著刪除指定標的
                                val targetStockId = information.stockId
                                // Only the first entry with this stockId is removed; every offered
                                // list has passed distinctBy, so there is at most one.
                                val target = currentList.find {
                                    it.stockId == targetStockId
                                }
                                target?.let {
                                    // 從列表中移除
                                    currentList.remove(it)
                                }
                            }

                            // 移除重複標的
                            val newDistinctList = currentList.distinctBy {
                                // distinctBy keeps the first occurrence, so an entry just added at
                                // index 0 replaces any older one for the same stock.
                                it.stockId
                            }
                            // 重整最新名單
                            processor.offer(newDistinctList)
                        }
                    }

                    override fun onLatest(data: List<AdditionalInformation>) {
                        logDebugMessage("API回補: $data")
                        val newList = data.filterIsInstance<ChipKContributionPoint>()
                        // An empty or non-matching back-fill leaves the current list as it is and
                        // emits nothing.
                        if (newList.isNotEmpty()) {
                            synchronized(processor) {
                                val currentList =
                                    processor.value?.toMutableList() ?: mutableListOf()

                                // Items are applied in order, so complying ones each go to index 0
                                // and end up in reverse of their back-fill order, ahead of entries
                                // already present.
                                for (item in newList) {
                                    val isComply = item.isComply
                                    if (isComply) {
                                        // 是WS點燈 push
                                        currentList.add(0, item)
                                    } else {
                                        // WS即時要取消的
                                        // 將取消的警示標的，從名單中移除
                                        val targetStockId = item.stockId
                                        val target = currentList.find {
                                            it.stockId == targetStockId
                                        }
                                        target?.let {
                                            currentList.remove(it)
                                        }
                                    }
                                }

                                // 移除重複標的
                                val newDistinctList = currentList.distinctBy {
                                    it.stockId
                                }
                                // 重整最新名單
                                processor.offer(newDistinctList)
                            }
                        }
                    }

                    // Subscription outcome is only logged; it does not change the list or the
                    // stream.
                    override fun onSubscribeFailed() {
                        logDebugMessage("subscribe failed")
                    }

                    override fun onSubscribed() {
                        logDebugMessage("subscribe success")
                    }

                }
                val shared = processor
                // refCount connects upstream on the first downstream subscriber, so the repository
                // subscription starts once for all collectors sharing this source.
                val flowable = shared.doOnSubscribe {
                    subscribeUseCase(
                        listener = listener,
                        key = ChipKContributionPoint::class.informationKey(),
                        ProviderType.I_REALTIME_PROVIDER,
                        strategy = cacheStrategy
                    )
                }.doFinally {
                    // Runs when the upstream terminates or when refCount cancels after the last
                    // collector leaves, releasing the same listener and key that were subscribed.
                    unsubscribeUseCase(
                        listener,
                        ChipKContributionPoint::class.informationKey(),
                        ProviderType.I_REALTIME_PROVIDER,
                        emptyList(),
                        ""
                    )
                    // Clearing the cache lets the next collector build a new processor and
                    // subscription instead of reusing a torn-down one.
                    synchronized(this) {
                        cachedSource = null
                    }
                }.replay(1).refCount()
                // Stored under the lock before returning, so collectors arriving next receive this
                // same instance; replay(1) hands them the latest list right away.
                cachedSource = flowable
                flowable
            }
        }
        // Each collection of the returned Flow subscribes to the deferred Flowable, and cancelling
        // the collection cancels that subscription, which is what refCount counts.
        return flowable.asFlow()
    }

    companion object {
        /**
         * Do debug purpose
         */
        private const val DEBUG = false

        /**
         * TAG
         */
        private val TAG by lazy {
            ChipKContributionPointUseCase::class.java.simpleName
        }
    }

    /**
     * Print debug message
     */
    private fun logDebugMessage(message: String) {
        // With DEBUG fixed to false nothing is ever logged, though callers still build the message
        // string.
        if (DEBUG) {
            Timber.tag(TAG).i(message)
        }
    }

}
