/*
 * Exposes chips-K stock-picking results as one shared Flowable that emits the whole accumulated
 * list, sorted by timeInMillis. On first subscription it registers a listener with the repository,
 * whose callbacks append results into a BehaviorProcessor. Data-source expiry events clear that
 * list. Every mutation runs on computeScope under a per-stream Mutex. When the shared stream
 * terminates, it unsubscribes the listener and drops the cache, so the next invoke builds a fresh
 * processor, mutex and error flag.
 */
package com.privovio.publicfeature.additionalinformation.chipskstockpicking

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.exception.WebSocketRetryFailedException
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.AdditionalInformationAllListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllAfterSubscribeAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChipsKStockPicking
import com.jakewharton.rx.replayingShare
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxFlowable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 籌碼 k 線選股策略
 */
internal class ChipsKStockPickingUseCase(
    repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) {

    companion object {
        private const val DEBUG = false

        /**
         * Lazy, so the class name is only looked up the first time a debug message is actually
         * printed.
         */
        private val TAG: String by lazy {
            ChipsKStockPickingUseCase::class.java.simpleName
        }
    }

    /**
     * 取得籌碼 k 線選股策略
     */
    private val stockPickingUseCase = GetAllAfterSubscribeAllUseCase(
        subscribeUseCase = SubscribeUseCase(repository),
        getAllUseCase = GetAllUseCase(repository)
    )

    /**
     * 取消訂閱
     */
    private val stockPickingUnsubscribeUseCase = UnsubscribeUseCase(repository)

    /**
     * 用於管理[cachedStockPickingFlowable]
     */
    private val stockPickingFlowableLock = Any()

    /**
     * 快取 籌碼 k 線選股策略
     */
    private var cachedStockPickingFlowable: Flowable<List<ChipsKStockPicking>>? =
        null

    /**
     * 取得籌碼 k 線選股策略, 訂閱期間共用同一個快取的資料流
     */
    operator fun invoke(): Flowable<List<ChipsKStockPicking>> {
        // Defer runs the lookup at each subscription time rather than at invoke time, so a caller
        // holding an old Flowable still reaches whichever cached stream is current when it
        // subscribes.
        return Flowable.defer {
            synchronized(lock = stockPickingFlowableLock) {
                // The check and the assignment at the end of this block both run inside the same
                // lock, so two concurrent subscribers cannot build two repository subscriptions.
                cachedStockPickingFlowable ?: run {
                    val mutex = Mutex()

                    // Seeded with an empty list, so every subscriber immediately receives a value
                    // before any data arrives.
                    val source: BehaviorProcessor<List<ChipsKStockPicking>> =
                        BehaviorProcessor.createDefault(
                            emptyList()
                        )

                    /**
                     * 避免 error event 重複發生
                     */
                    val sourceErrorEventSend = AtomicBoolean(false)
                    val client = object : AdditionalInformationAllListener {
                        override fun onError(throwable: Throwable) {
                            // Errors of this type are swallowed so that the stream stays open. Any
                            // other error terminates the processor.
                            if (throwable is WebSocketRetryFailedException) {
                                // 此類型的 error 不需要斷開連接, 繼續讓使用者看到資料即可
                            } else {
                                // getAndSet lets only the first non-retry error reach the
                                // processor, since a processor that has already terminated should
                                // not be signalled again.
                                if (!sourceErrorEventSend.getAndSet(true)) {
                                    source.onError(throwable)
                                }
                            }
                        }

                        override fun onInformation(information: AdditionalInformation) {
                            val stockPicking =
                                information as? ChipsKStockPicking ?: return

                            /**
                             * use mutex to lock the code block
                             */
                            computeScope.launch {
                                // Coroutines launched on Dispatchers.Default can interleave, so
                                // the mutex makes each read-copy-append-offer step exclusive and
                                // prevents one update from overwriting another. The mutex does not
                                // preserve arrival order. Sorting restores it: with [t=5, t=9]
                                // held and t=7 arriving, the result is [5, 7, 9].
                                mutex.withLock {
                                    val currentValue = source.value.orEmpty().toMutableList()
                                    currentValue.add(stockPicking)
                                    if (currentValue.size > 1) {
                                        currentValue.sortBy { it.timeInMillis }
                                    }
                                    // A fresh immutable copy is offered, so a list already handed
                                    // to subscribers is never mutated afterwards.
                                    source.offer(currentValue.toList())
                                }
                            }
                        }

                        override fun onSubscribed() {
                            logDebugMessage("onSubscribed:")
                        }

                        override fun onSubscribeFailed() {
                            logDebugMessage("onSubscribeFailed:")
                        }

                        override fun onLatest(data: List<AdditionalInformation>) {
                            /**
                             * use mutex to lock the code block
                             */
                            computeScope.launch {
                                mutex.withLock {
                                    val currentValue = source.value.orEmpty().toMutableList()
                                    val stockPickingList =
                                        data.filterIsInstance<ChipsKStockPicking>()
                                    // A snapshot with no matching items emits nothing, which
                                    // avoids re-sending an unchanged list.
                                    if (stockPickingList.isNotEmpty()) {
                                        currentValue.addAll(stockPickingList)
                                        if (currentValue.size > 1) {
                                            currentValue.sortBy { it.timeInMillis }
                                        }
                                        source.offer(currentValue.toList())
                                    }
                                }
                            }
                        }
                    }

                    // Bridges the expiry events for this information type from a coroutine flow
                    // into Rx.
                    val expiredEventFlowable = rxFlowable<Unit> {
                        expiredEventManageUseCase.invoke(kClass = ChipsKStockPicking::class)
                            .collect { send(it) }
                    }.doOnNext {
                        // Each expiry event clears the accumulated list under the same mutex, so
                        // the clear cannot interleave with a pending append.
                        computeScope.launch {
                            mutex.withLock {
                                source.offer(emptyList())
                            }
                        }
                    }.switchMap {
                        // The expiry branch never emits items itself. It lives in the merge purely
                        // for its side effect and is cancelled together with the data stream.
                        Flowable.never<List<ChipsKStockPicking>>()
                    }

                    // onBackpressureLatest keeps only the newest list when a consumer falls
                    // behind, which is sufficient because each list is a complete snapshot.
                    val source2 = source
                        .onBackpressureLatest()
                        .doOnSubscribe {
                            logDebugMessage("stockPicking doOnSubscribe")
                            // Starts the repository subscription only when the shared upstream is
                            // first subscribed, with the client above as the receiver of all
                            // callbacks.
                            stockPickingUseCase.invoke(
                                listener = client,
                                key = ChipsKStockPicking::class.informationKey(),
                                providerType = ProviderType.I_REALTIME_PROVIDER,
                                keyNamePath = emptyList(),
                                value = "",
                                strategy = CacheStrategy.Plus(
                                    duration = 1,
                                    timeUnit = TimeUnit.MINUTES
                                )
                            )
                        }.doFinally {
                            logDebugMessage("stockPicking doFinally")
                            // Runs on completion, error or cancellation of the upstream, removing
                            // the listener with the same key, provider and path that were used
                            // when subscribing.
                            stockPickingUnsubscribeUseCase.invoke(
                                listener = client,
                                key = ChipsKStockPicking::class.informationKey(),
                                providerType = ProviderType.I_REALTIME_PROVIDER,
                                keyNamePath = emptyList(),
                                value = ""
                            )
                            // Clearing the cache here makes the next invoke build a new chain
                            // instead of reusing a terminated one.
                            synchronized(lock = stockPickingFlowableLock) {
                                cachedStockPickingFlowable = null
                            }
                        }

                    // replayingShare shares one upstream among all subscribers and replays the
                    // last list to late subscribers. It subscribes upstream when the first
                    // subscriber arrives and disposes it after the last one leaves, which triggers
                    // the doFinally above.
                    return@run Flowable.merge(
                        source2,
                        expiredEventFlowable
                    )
                        .replayingShare()
                        .also {
                            cachedStockPickingFlowable = it
                        }
                }
            }
        }
    }

    /**
     * SupervisorJob keeps one failed update coroutine from cancelling the others launched in this
     * scope.
     */
    private val computeScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Prints only when DEBUG is true, which is false as declared, so these calls produce no
     * output.
     */
    private fun logDebugMessage(message: String) {
        if (DEBUG) {
            println("$TAG:$message")
        }
    }
}
