/*
 * Turns realtime entrust data for virtual stocks into five-level bid and ask lists per commodity
 * and streams them to callers. For each requested id, getData builds or reuses from
 * subscriptionMap a shared Flowable. That Flowable registers a listener with the
 * additional-information repository on first subscription and unregisters it when the last
 * subscriber leaves. The listener writes into cachedProcessor, one immutable map keyed by id,
 * under cacheMutex and only when the incoming time is newer; an expiry stream empties that map.
 * Callers receive only the mapped cache, ordered like the requested ids, while the per-id streams
 * and the expiry stream add no items, only subscription lifetime and errors.
 */
package com.privovio.publicfeature.unexecutedorder.repository

import android.util.Log
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.entrust.VirtualStockEntrust
import com.jakewharton.rx.replayingShare

import io.reactivex.Flowable
import io.reactivex.internal.functions.Functions
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxFlowable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONArray

/**
 * 虛擬股票未成交單
 */
class VirtualStockUnexecutedOrderRepositoryImpl(
    stockEntrustRepository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
) : UnexecutedOrderRepository {
    /**
     * Coroutines launched from the listener callbacks run here on the default pool, and
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val computeScope = CoroutineScope(context = Dispatchers.Default + SupervisorJob())
    /**
     * One shared Flowable per stock id, guarded by synchronized(subscriptionMap) because entries
     * are added when a subscriber arrives and removed in doFinally, which may run on another
     * thread. Repeated requests for one id, within one getData call or across several, reuse the
     * entry so the remote target is subscribed once.
     */
    private val subscriptionMap = mutableMapOf<String, Flowable<List<RepositoryUnexecutedOrder>>>()

    /**
     * 只用來處理並發對cachedProcessor改變的問題
     */
    private val cacheMutex = Mutex()
    /**
     * Latest order for every known id, kept as an immutable map that is replaced whole on each
     * change. It starts empty, so getData with at least one id emits default orders at once, and
     * it is shared by all ids and all getData calls.
     */
    private val cachedProcessor = BehaviorProcessor.createDefault(mapOf<String, RepositoryUnexecutedOrder>())

    /**
     * Built on the repository passed to the constructor, the same one the unsubscribe use case
     * below uses, so subscribe and unsubscribe act on one store.
     */
    private val stockEntrustSubscribeUseCase = GetTargetAfterSubscribeTargetUseCase(
        subscribeUseCase = SubscribeUseCase(
            repository = stockEntrustRepository
        ),
        getTargetUseCase = GetTargetUseCase(stockEntrustRepository)
    )
    private val stockEntrustUnsubscribeUseCase = UnsubscribeUseCase(stockEntrustRepository)

    /**
     * Passed unchanged to both subscribe and unsubscribe so the two calls name the target by the
     * same key path.
     */
    private val keyNamePath = listOf("Commodity", "CommKey")

    /**
     * Merges one lifetime stream per id, the shared expiry stream and the cache view into a single
     * Flowable. Only the cache view emits items, each a list with one entry per requested id in
     * request order.
     */
    override fun getData(vararg stockIds: String): Flowable<List<RepositoryUnexecutedOrder>> {
        // Nothing is subscribed here; each entry is deferred so the map lookup and any remote
        // subscription happen only when the result is subscribed.
        val stockIdFlowables = stockIds.map { id ->
            val it = id
            // defer repeats the lookup on every subscription, so a subscriber arriving after this
            // id's previous stream was torn down gets a fresh one.
            Flowable.defer {
                // Check and insert run under one lock so two concurrent subscribers for the same
                // id cannot both create a processor and register two listeners.
                synchronized(subscriptionMap) {
                    subscriptionMap[it] ?: kotlin.run {
                        // Carries only errors from the listener into this id's stream; no item is
                        // pushed into it.
                        val processor = PublishProcessor.create<List<RepositoryUnexecutedOrder>>()
                        // Lets the first error through and drops later ones, since a processor
                        // that has already terminated cannot take another onError.
                        val ab = AtomicBoolean(false)
                        val listener = object : AdditionalInformationTargetListener {
                            override fun onError(throwable: Throwable) {
                                if (!ab.getAndSet(true)) {
                                    processor.onError(throwable)
                                }
                            }

                            // Batch update: takes the first VirtualStockEntrust whose commodityId
                            // equals this id, ignores the rest and does the work off the callback
                            // thread.
                            override fun onLatest(data: List<AdditionalInformation>) {
                                computeScope.launch {
                                    data.filterIsInstance<VirtualStockEntrust>()
                                        .asSequence()
                                        .find { it.commodityId == id }
                                        ?.also { information ->
                                            cacheMutex.withLock {
                                                // Read, compare and replace all happen inside the
                                                // mutex, so a concurrent update for another id
                                                // cannot slip in between reading oldMap and offering
                                                // newMap and then be overwritten.
                                                val oldMap = cachedProcessor.value ?: mapOf()
                                                val oldOrder = oldMap[id]
                                                val newTime = information.timeInMillis ?: 0L
                                                // Keeps only newer data: with a cached updateMillis
                                                // of 1000, a timeInMillis of 1001 replaces it, while
                                                // 1000, 999 or a missing time (read as 0) is
                                                // dropped. An id with no cached order takes its
                                                // first update whatever the time.
                                                if (oldOrder == null || oldOrder.updateMillis < newTime) {
                                                    // Five bid levels in order 1 to 5; a missing price
                                                    // becomes 0.0 and a missing volume 0, so the list
                                                    // always has five entries.
                                                    val bid = listOf(
                                                        RepositoryUnexecutedOrder.Order(information.bid1Price
                                                                                            ?: 0.0,
                                                                                        information.bid1Volume
                                                                                            ?: 0L),
                                                        RepositoryUnexecutedOrder.Order(information.bid2Price
                                                                                            ?: 0.0,
                                                                                        information.bid2Volume
                                                                                            ?: 0L),
                                                        RepositoryUnexecutedOrder.Order(information.bid3Price
                                                                                            ?: 0.0,
                                                                                        information.bid3Volume
                                                                                            ?: 0L),
                                                        RepositoryUnexecutedOrder.Order(information.bid4Price
                                                                                            ?: 0.0,
                                                                                        information.bid4Volume
                                                                                            ?: 0L),
                                                        RepositoryUnexecutedOrder.Order(information.bid5Price
                                                                                            ?: 0.0,
                                                                                        information.bid5Volume
                                                                                            ?: 0L),
                                                    )
                                                    // Ask side, built the same way with five levels.
                                                    val ask = listOf(
                                                        RepositoryUnexecutedOrder.Order(information.ask1Price
                                                                                            ?: 0.0,
                                                                                        information.ask1Volume
                                                                                            ?: 0L),
                                                        RepositoryUnexecutedOrder.Order(information.ask2Price
                                                                                            ?: 0.0,
                                                                                        information.ask2Volume
                                                                                            ?: 0L),
                                                        RepositoryUnexecutedOrder.Order(information.ask3Price
                                                                                            ?: 0.0,
                                                                                        information.ask3Volume
                                                                                            ?: 0L),
                                                        RepositoryUnexecutedOrder.Order(information.ask4Price
                                                                                            ?: 0.0,
                                                                                        information.ask4Volume
                                                                                            ?: 0L),
                                                        RepositoryUnexecutedOrder.Order(information.ask5Price
                                                                                            ?: 0.0,
                                                                                        information.ask5Volume
                                                                                            ?: 0L)
                                                    )
                                                    // updateMillis keeps the compared time, so the next
                                                    // update is measured against it.
                                                    val result = RepositoryUnexecutedOrder(
                                                        id = information.commodityId
                                                        ,
                                                        bid = bid,
                                                        ask = ask,
                                                        updateMillis = newTime
                                                    )
                                                    // Copies before writing so the map already handed to
                                                    // subscribers is never changed in place; the entry
                                                    // goes under this listener's id.
                                                    val newMap = oldMap.toMutableMap()
                                                    newMap[it] = result
                                                    // Publishing the new map drives the cache view in
                                                    // getData, which maps it onto each caller's id list.
                                                    cachedProcessor.offer(newMap.toMap())
                                                }
                                            }
                                        }
                                }
                            }

                            // Single-item update: any VirtualStockEntrust is stored under this
                            // listener's id and goes through the same newer-time check and cache
                            // replacement as onLatest.
                            override fun onInformation(information: AdditionalInformation) {
                                if (information is VirtualStockEntrust) {
                                    computeScope.launch {
                                        cacheMutex.withLock {
                                            // Same mutex-guarded read, compare and replace as in
                                            // onLatest.
                                            val oldMap = cachedProcessor.value ?: mapOf()
                                            val oldOrder = oldMap[it]
                                            val newTime = information.timeInMillis ?: 0L
                                            if (oldOrder == null || oldOrder.updateMillis < newTime) {
                                                val bid = listOf(
                                                    RepositoryUnexecutedOrder.Order(information.bid1Price
                                                                                        ?: 0.0,
                                                                                    information.bid1Volume
                                                                                        ?: 0L),
                                                    RepositoryUnexecutedOrder.Order(information.bid2Price
                                                                                        ?: 0.0,
                                                                                    information.bid2Volume
                                                                                        ?: 0L),
                                                    RepositoryUnexecutedOrder.Order(information.bid3Price
                                                                                        ?: 0.0,
                                                                                    information.bid3Volume
                                                                                        ?: 0L),
                                                    RepositoryUnexecutedOrder.Order(information.bid4Price
                                                                                        ?: 0.0,
                                                                                    information.bid4Volume
                                                                                        ?: 0L),
                                                    RepositoryUnexecutedOrder.Order(information.bid5Price
                                                                                        ?: 0.0,
                                                                                    information.bid5Volume
                                                                                        ?: 0L),
                                                )
                                                val ask = listOf(
                                                    RepositoryUnexecutedOrder.Order(information.ask1Price
                                                                                        ?: 0.0,
                                                                                    information.ask1Volume
                                                                                        ?: 0L),
                                                    RepositoryUnexecutedOrder.Order(information.ask2Price
                                                                                        ?: 0.0,
                                                                                    information.ask2Volume
                                                                                        ?: 0L),
                                                    RepositoryUnexecutedOrder.Order(information.ask3Price
                                                                                        ?: 0.0,
                                                                                    information.ask3Volume
                                                                                        ?: 0L),
                                                    RepositoryUnexecutedOrder.Order(information.ask4Price
                                                                                        ?: 0.0,
                                                                                    information.ask4Volume
                                                                                        ?: 0L),
                                                    RepositoryUnexecutedOrder.Order(information.ask5Price
                                                                                        ?: 0.0,
                                                                                    information.ask5Volume
                                                                                        ?: 0L),
                                                )
                                                val result = RepositoryUnexecutedOrder(
                                                    id = information.commodityId
                                                    ,
                                                    bid = bid,
                                                    ask = ask,
                                                    updateMillis = newTime
                                                )
                                                val newMap = oldMap.toMutableMap()
                                                newMap[it] = result
                                                cachedProcessor.offer(newMap.toMap())
                                            }
                                        }
                                    }
                                }
                            }

                            // Subscribe outcomes are only logged, so a failed subscription does
                            // not end this id's stream.
                            override fun onSubscribed() {
                                logDebugMessage("onSubscribed: $id")
                            }

                            override fun onSubscribeFailed() {
                                logDebugMessage("onSubscribeFailed: $id")
                            }
                        }

                        // never() emits nothing; this stream only ties the remote subscription to
                        // subscriber lifetime through doOnSubscribe and doFinally.
                        val stockEntrusts = Flowable
                            .never<List<RepositoryUnexecutedOrder>>()
                            .doOnSubscribe {
                                logDebugMessage("entrust doOnSubscribe: $id")
                                // Registers the listener for this single id, sent both as the key
                                // value and as a one-element JSON array of targets; for example,
                                // id A1 gives the targets string ["A1"].
                                stockEntrustSubscribeUseCase.invoke(
                                    listener = listener,
                                    key = VirtualStockEntrust::class.informationKey(),
                                    providerType = ProviderType.I_REALTIME_PROVIDER,
                                    keyNamePath = keyNamePath,
                                    value = id,
                                    targets = JSONArray().put(id).toString(),
                                    strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
                                )
                            }.doFinally {
                                logDebugMessage("entrust doFinally: $id")
                                // Runs when the shared stream is cancelled or terminates. Removing
                                // the entry first means a later subscriber builds a fresh
                                // processor and listener instead of reusing a finished stream.
                                synchronized(subscriptionMap) {
                                    subscriptionMap.remove(it)
                                }
                                // Unregisters the same listener instance with the same key,
                                // provider and path used when subscribing.
                                stockEntrustUnsubscribeUseCase.invoke(
                                    listener,
                                    VirtualStockEntrust::class.informationKey(),
                                    ProviderType.I_REALTIME_PROVIDER,
                                    keyNamePath,
                                    id
                                )
                            }
                        // The merge fails as soon as the processor errors. replayingShare gives
                        // all subscribers of this id one upstream, so doOnSubscribe runs for the
                        // first subscriber and doFinally after the last one leaves.
                        Flowable.merge(
                            stockEntrusts,
                            processor,
                        ).replayingShare()
                            .also { f ->
                                subscriptionMap[id] = f
                            }
                    }
                }
            }
        }
        // Cache view: onBackpressureLatest keeps only the newest map when downstream falls behind.
        // Each map becomes one order per requested id, with RepositoryUnexecutedOrder(id) for ids
        // not yet cached. The filter only removes the empty list produced when no ids are given,
        // and distinctUntilChanged drops a list equal to the previous one.
        val unexecutedOrder = cachedProcessor.onBackpressureLatest()
            .map { cacheMap ->
                stockIds.map { id ->
                    cacheMap[id] ?: RepositoryUnexecutedOrder(id)
                }
            }
            .filter { result -> result.isNotEmpty() }
            .distinctUntilChanged()
        // flatMap with maxConcurrency and prefetch equal to the source count subscribes every
        // source at once; two ids give four sources, all active together. delayErrors is false, so
        // the first error from any source cancels the rest and reaches the caller.
        return (stockIdFlowables + listOf(eventTypeInvalidSubscription, unexecutedOrder))
            .let { flow ->
                Flowable.fromIterable(flow)
                    .flatMap(Functions.identity<Flowable<List<RepositoryUnexecutedOrder>>>(), false, flow.size, flow.size)
            }
    }

    /**
     * Created on first use and shared by every getData result, so expiry events are collected once
     * while any caller is subscribed.
     */
    private val eventTypeInvalidSubscription by lazy {
        rxFlowable<Unit> {
            // Each expiry event for VirtualStockEntrust is forwarded as a Unit item.
            expiredEventManageUseCase.invoke(kClass = VirtualStockEntrust::class)
                .collect { send(it) }
        }.doOnNext {
            // On expiry the whole cache is cleared under the mutex, so every caller sees default
            // orders and the next update for each id is accepted whatever its time.
            computeScope.launch {
                cacheMutex.withLock {
                    cachedProcessor.offer(mapOf())
                }
            }
        }.switchMap {
            // Swaps each event for a stream that never emits, so this source adds no items to
            // getData's output and only keeps the collection running.
            Flowable.never<List<RepositoryUnexecutedOrder>>()
        }.share()
    }

    /**
     * Writes to Logcat only when DEBUG is true; with DEBUG false, as set below, a call does
     * nothing beyond building its message string.
     */
    private fun logDebugMessage(message: String) {
        if (DEBUG) {
            Log.d(TAG, message)
        }
    }

    companion object {
        private const val DEBUG = false
        /**
         * Class simple name, computed on first use.
         */
        private val TAG by lazy { VirtualStockUnexecutedOrderRepositoryImpl::class.java.simpleName }
    }
}
