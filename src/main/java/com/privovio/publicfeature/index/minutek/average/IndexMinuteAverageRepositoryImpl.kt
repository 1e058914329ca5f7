/*
 * Builds one shared stream per commodity id that emits a list of minute slots with their average
 * prices, ordered by slot. A stored history of tick average prices is fetched at start and again
 * whenever that data expires. Realtime index calculation pushes are merged into the same list, and
 * a BehaviorProcessor holds the current merged list. The realtime subscription opens when the
 * shared stream is first subscribed and closes in doFinally, which also removes the cached stream
 * from subscriptionMap. Every read-modify-offer on the processor runs under a lock on the
 * processor, so history merges and realtime merges never overwrite each other.
 */
package com.privovio.publicfeature.index.minutek.average

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePrice
import com.privovio.publicfeature.extension.getMinuteIndex
import com.privovio.publicfeature.index.minutek.repository.average.IndexMinuteAverageRepository
import com.privovio.publicfeature.index.minutek.repository.average.RepoIndexMinuteAverageRes
import com.jakewharton.rx.replayingShare
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.rxFlowable
import org.json.JSONArray

/**
 * 實作 [IndexMinuteAverageRepository]
 *
 * 合併來自監聽 index calculation 與 index tick average price 的
 * Flowable 成為唯一 flowable 提供外部使用
 *
 * @param indexCalculationRepository (必填)參數型別 **[AdditionalInformationRepository]**
 * 負責取得 index calculation socket 資料。呼叫方必須傳入以讓 index minutek feature 向 server 訂閱並接收 index minutek 資訊
 *
 * @param tickAveragePriceRepository (必填)參數型別 **[AdditionalInformationRepository]**
 * 負責取得 index tick average price 資料。呼叫方必須傳入以向 server 訂閱並接收 index tick average price 資訊
 */
class IndexMinuteAverageRepositoryImpl(
    indexCalculationRepository: AdditionalInformationRepository,
    tickAveragePriceRepository: AdditionalInformationRepository,
    internal val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase
) : IndexMinuteAverageRepository {
    companion object {
        /**
         * Debugging 用開關變數
         * `true` 表示 SDK 才會印出 Log 訊息
         */
        private const val DEBUG = false

        /**
         * Log 訊息辨別用的 tag
         */
        private val TAG by lazy {
            IndexMinuteAverageRepositoryImpl::class.java.simpleName
        }
    }

    /**
     * Builds on indexCalculationRepository and is invoked in doOnSubscribe below; the matching
     * unsubscribe must pass the same listener, key, provider type, key path and value.
     */
    internal val indexCalculationSubscribeUseCase = GetTargetAfterSubscribeTargetUseCase(
        subscribeUseCase = SubscribeUseCase(indexCalculationRepository),
        getTargetUseCase = GetTargetUseCase(indexCalculationRepository)
    )
    private val indexCalculationUnsubscribeUseCase = UnsubscribeUseCase(indexCalculationRepository)
    /**
     * Key path used to match commodityId in both the realtime subscribe and unsubscribe calls, so
     * both calls must keep the same list.
     */
    internal val indexCalculationKeyNamePath = listOf(
        "Commodity",
        "CommKey"
    )
    /**
     * The history query matches on the single key "CommKey", unlike the two-level path used for
     * the realtime data.
     */
    internal val getTickAveragePriceUseCase = GetMultipleUseCase(tickAveragePriceRepository)

    /**
     * 用來紀錄不同 commodity id 所對應的 flowable
     */
    private val subscriptionMap = mutableMapOf<String, Flowable<List<RepoIndexMinuteAverageRes>>>()

    /**
     * Flowable.defer moves the map lookup to subscribe time. A Flowable returned earlier therefore
     * builds a fresh chain if its map entry was removed in doFinally since then.
     */
    override fun getData(commodityId: String): Flowable<List<RepoIndexMinuteAverageRes>> {
        return Flowable.defer {
            // getOrPut here and remove in doFinally lock the same map, so concurrent callers for
            // one id share a single chain.
            synchronized(subscriptionMap) {
                subscriptionMap.getOrPut(commodityId) {
                    // Holds the current merged list and replays it to each new subscriber; its
                    // value is null until the first offer.
                    val processor = BehaviorProcessor.create<List<RepoIndexMinuteAverageRes>>()
                    // Guards against a second onError, because both the realtime listener and the
                    // history stream can report errors to the processor.
                    val isTerminated = AtomicBoolean(false)

                    // 安全地發送錯誤
                    val safeOnError: (Throwable) -> Unit = { throwable ->
                        if (!isTerminated.getAndSet(true)) {
                            processor.onError(throwable)
                        }
                    }

                    // 同步更新 processor 的值
                    val synchronizedOnNext: ((BehaviorProcessor<List<RepoIndexMinuteAverageRes>>, List<RepoIndexMinuteAverageRes>) -> Unit) -> Unit = { onNextAction ->
                        synchronized(processor) {
                            // Before any offer, merges start from an empty list. Reading and
                            // offering inside one lock keeps two concurrent merges from reading
                            // the same list and losing one update.
                            val currentValue = processor.value ?: emptyList()
                            onNextAction(processor, currentValue)
                        }
                    }

                    // 將 listener 定義在外面讓 unsubscribe 可以存取得到
                    val listener: AdditionalInformationTargetListener = object : AdditionalInformationTargetListener {
                        override fun onError(throwable: Throwable) {
                            safeOnError(throwable)
                        }

                        override fun onInformation(information: AdditionalInformation) {
                            // Only IndexCalculation pushes are merged; any other information type
                            // is ignored.
                            val indexCalculation = information as? IndexCalculation ?: return
                            mergeIndexCalculation(indexCalculation)
                        }

                        override fun onLatest(data: List<AdditionalInformation>) {
                            // Uses the first IndexCalculation whose commodityId matches; if there
                            // is none, nothing changes.
                            val indexCalculation = data.firstOrNull {
                                it is IndexCalculation && it.commodityId == commodityId
                            } as? IndexCalculation ?: return
                            mergeIndexCalculation(indexCalculation)
                        }

                        // A failed subscription is only logged and does not put an error on the
                        // stream.
                        override fun onSubscribeFailed() {
                            "onSubscribeFailed: ${commodityId}".logDebugMessage()
                        }

                        override fun onSubscribed() {
                            "onSubscribed: ${commodityId}".logDebugMessage()
                        }

                        private fun mergeIndexCalculation(indexCalculation: IndexCalculation) {
                            synchronizedOnNext { processor, currentList ->
                                if (indexCalculation.timeInMillis == null) return@synchronizedOnNext
                                if (indexCalculation.averagePrice == null) return@synchronizedOnNext
                                // The slot index from getMinuteIndex is the key that keeps the
                                // list ascending and unique.
                                val index = indexCalculation.timeInMillis!!.getMinuteIndex()
                                if (currentList.isEmpty()) {
                                    // 一筆都沒有的情況下就發送自己
                                    val list = listOf(
                                        RepoIndexMinuteAverageRes(
                                            index = index,
                                            average = indexCalculation.averagePrice!!,
                                            timeInMillis = indexCalculation.timeInMillis!!
                                        )
                                    )
                                    processor.offer(list)
                                } else {
                                    val currentItem: RepoIndexMinuteAverageRes =
                                        currentList.last()
                                    // A later minute is appended. For example, last slot 5 and
                                    // incoming slot 6 give a list that is one item longer, ending
                                    // at slot 6.
                                    if (currentItem.index < index) {
                                        val newItem = RepoIndexMinuteAverageRes(
                                            index,
                                            indexCalculation.averagePrice!!,
                                            indexCalculation.timeInMillis!!
                                        )
                                        val list = currentList.plus(newItem)
                                        processor.offer(list)
                                    } else if (currentItem.index == index && currentItem.timeInMillis < indexCalculation.timeInMillis!!) {
                                        val newItem = currentItem.copy(
                                            average = indexCalculation.averagePrice!!,
                                            timeInMillis = indexCalculation.timeInMillis!!
                                        )
                                        val list = currentList.dropLast(1).plus(newItem)
                                        processor.offer(list)
                                    }
                                }
                            }
                        }
                    }

                    // Index tick average price 的資料流，資料過期時重新取得
                    val indexCalculationFlowable: Flowable<List<RepoIndexMinuteAverageRes>> =
                        rxFlowable<List<RepoIndexMinuteAverageRes>> {
                            // onStart makes the first fetch happen without waiting for an expiry
                            // event. mapLatest cancels a fetch that is still running when a new
                            // expiry event arrives.
                            expiredEventManageUseCase.invoke(IndexTickAveragePrice::class)
                                .onStart { emit(Unit) }
                                .mapLatest {
                                    // Uses a 30-second Plus cache strategy. getOrThrow turns a
                                    // failed result into an exception that ends this stream with
                                    // an error, which is handled at mergedSource.
                                    val dataList = getTickAveragePriceUseCase.invoke(
                                        key = IndexTickAveragePrice::class.informationKey(),
                                        keyNamePath = listOf("CommKey"),
                                        value = commodityId,
                                        processingSteps = listOf(),
                                        strategy = CacheStrategy.Plus(duration = 30, TimeUnit.SECONDS)
                                    ).getOrThrow().filterIsInstance<IndexTickAveragePrice>()
                                    // Items are sorted by slot and items without an average are
                                    // skipped. A missing time becomes 0L, so any realtime push in
                                    // that minute with a positive time replaces it under the rule
                                    // above.
                                    dataList
                                        .sortedBy { it.index }
                                        .mapNotNull { indexCalculation ->
                                            indexCalculation.averagePrice?.let { averagePrice ->
                                                RepoIndexMinuteAverageRes(
                                                    index = indexCalculation.index,
                                                    average = averagePrice,
                                                    timeInMillis = indexCalculation.timeInMillis
                                                        ?: 0L
                                                )
                                            }
                                        }
                                }
                                .collect {
                                    trySend(it)
                                }
                        }
                    // The history list goes first, so distinctBy keeps the history entry when a
                    // slot appears twice. For example, new [(1,a),(2,b)] and current [(2,c),(3,d)]
                    // give [(1,a),(2,b),(3,d)]. An empty history result replaces the whole list
                    // with an empty one, including realtime items.
                    val indexCalculationMergeFlowable =
                        indexCalculationFlowable.doOnNext { newList ->
                            synchronizedOnNext { processor, currentList ->
                                val mergeData = if (newList.isNotEmpty()) {
                                    if (currentList.isEmpty()) {
                                        newList
                                    } else {
                                        val concat = newList.plus(currentList)
                                        val distinct = concat.distinctBy { it.index }
                                        distinct.sortedBy { it.index }
                                    }
                                } else {
                                    emptyList()
                                }

                                processor.offer(mergeData)
                            }
                        }
                    // 遇到 error 時改成發送空的 list
                    val mergedSource = indexCalculationMergeFlowable
                        .doOnError { throwable ->
                            safeOnError(throwable)
                        }
                        .onErrorReturnItem(emptyList())
                        .switchMap {
                            // The history items are never emitted directly; they reach subscribers
                            // only through the processor. The never-ending inner source keeps this
                            // branch open after the history stream completes.
                            Flowable.never<List<RepoIndexMinuteAverageRes>>()
                        }
                        .let {
                            // Subscribers see only processor values. Subscribing to the merge also
                            // subscribes the history branch, which starts the first fetch.
                            Flowable.merge(processor, it)
                        }
                        .doOnSubscribe {
                            // replayingShare subscribes upstream only once, so this runs when the
                            // first subscriber arrives, not once per subscriber.
                            val debugMessage = "mergedSource doOnSubscribe: $commodityId"
                            debugMessage.logDebugMessage()

                            // targets is a one-element JSON array string holding commodityId; the
                            // realtime data uses a one-minute Plus cache strategy.
                            val jsonArray = JSONArray()
                                .put(commodityId)
                            indexCalculationSubscribeUseCase.invoke(
                                listener = listener,
                                key = IndexCalculation::class.informationKey(),
                                providerType = ProviderType.I_REALTIME_PROVIDER,
                                keyNamePath = indexCalculationKeyNamePath,
                                value = commodityId,
                                targets = jsonArray.toString(),
                                strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES),
                            )
                        }
                        .doFinally {
                            // Runs on error, on completion, or when the last shared subscriber
                            // cancels. It releases the realtime listener and forgets this chain.
                            val debugMessage = "mergedSource doFinally: $commodityId"
                            debugMessage.logDebugMessage()

                            indexCalculationUnsubscribeUseCase.invoke(
                                listener = listener,
                                key = IndexCalculation::class.informationKey(),
                                providerType = ProviderType.I_REALTIME_PROVIDER,
                                keyNamePath = indexCalculationKeyNamePath,
                                value = commodityId,
                            )
                            // The lock is needed because getData may be calling getOrPut for the
                            // same id at the same time.
                            synchronized(subscriptionMap) {
                                subscriptionMap.remove(commodityId)
                            }
                        }
                        .replayingShare()

                    // The cached stream replays the last list to late subscribers and shares one
                    // upstream among all of them.
                    mergedSource
                }
            }
        }
    }

    /**
     * 印出除錯訊息 log. 會依據 [DEBUG] 判斷要不要印出
     *
     * @receiver String 要 print 的訊息
     */
    internal fun String.logDebugMessage() {
        // DEBUG is a constant false, so this prints nothing as the code stands.
        if (DEBUG) {
            println("$TAG, $this")
        }
    }
}
