package com.privovio.publicfeature.additionalinformation.common.candlestick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheMultipleManager
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ChartBase
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 每一支仔的Candlestick chart各自放在不同Memory快取中。<br></br>
 * 收到新的資料時需要去跟既有chart做比對，
 * 如果存在既有的chart則需要[AdditionalInformationChartBaseCombiner.merge]並更新，
 * 否則就是新的chart。
 *
 * @param combiner 負責ChartBase的建立、比較與合併
 * @param timeProvider 取得現在UTC的時間
 * @param cacheTimeCalculator 依快取策略計算出快取過期的時間
 */
class MemoryCacheChartBaseManagerImpl internal constructor(
    private val combiner: AdditionalInformationChartBaseCombiner,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MemoryCacheMultipleManager, AdditionalInformationSocketReceiver {

    /**
     * 記錄每個快取的有效時間，下次利用[isExpiredMultiple]判斷是否已過期，[insertMultiple]時會重新更新快取時間
     *
     * key: [CacheKey]
     * value: [Long], 代表著快取有效時間到什麼時候
     */
    private val candlestickChartExpiredMap = mutableMapOf<CacheKey, Long>()

    /**
     * 記錄每個快取對應的chart資料
     * key: [CacheKey]
     * value: [List]，排序後的[ChartBase]
     */
    private val candlestickChartMap = mutableMapOf<CacheKey, List<ChartBase>>()

    /**
     * 方便查詢找出此類型有哪些快取
     * 方便像是socket等api中，call [onInformation]更新時，並不知道是什麼快取策略，
     * 就可以找到確切的快取位置
     */
    private val kClassToCacheKeysMap = mutableMapOf<InformationKey, MutableSet<CacheKey>>()

    /**
     * One mutex guards all three plain mutable maps, which are not synchronized themselves. Every
     * read and write of them must stay inside withLock.
     */
    private val candlestickChartMutex = Mutex()

    override suspend fun isExpiredMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Boolean {
        return withContext(dispatcherProvider.compute()) {
            // Any other key is always reported as expired, so callers never treat this cache as
            // holding data for it.
            if (key != combiner.supportChartBaseKey()) return@withContext true

            // The JSON is parsed before taking the lock, so parsing does not block other cache
            // operations. All five fields form the key, so the same commKey under another strategy
            // or processing steps is cached separately.
            val actualValue = CandlestickChartTickRequestValue.fromJsonString(value)
            val cacheKey = CacheKey(
                commKey = actualValue.commKey,
                minuteInterval = actualValue.minuteInterval,
                processingSteps = processingSteps,
                strategy = strategy,
                keyNamePath = keyNamePath
            )
            candlestickChartMutex.withLock {
                val expiredTimeInMillis = candlestickChartExpiredMap[cacheKey]
                when {
                    //還沒insert過
                    expiredTimeInMillis == null -> {
                        true
                    }
                    //insert過但已過期，故為已失效
                    expiredTimeInMillis < timeProvider.utcTime().timeInMillis -> {
                        true
                    }
                    //insert過沒有過期，故為有效
                    else -> false
                }
            }
        }
    }

    /**
     * payloads is not read, and every cached chart and expiry is dropped. kClassToCacheKeysMap is
     * kept, so a later onInformation still reaches the old cache keys and rebuilds each one from a
     * single initialized item.
     */
    override suspend fun clearMultiple(payloads: List<Any>) {
        withContext(dispatcherProvider.compute()) {
            candlestickChartMutex.withLock {
                candlestickChartExpiredMap.clear()
                candlestickChartMap.clear()
            }
        }
    }

    /**
     * Insert candlestick chart resource into the cache.
     *
     * @param key Information key, only [AdditionalInformationChartBaseCombiner.supportChartBaseKey] is handled
     * @param keyNamePath Pass from invoker, relates [CacheStrategy]
     * @param value  Pass from invoker, relates [CacheStrategy], Usually is json
     * @param processingSteps Pass from invoker, relates [CacheStrategy]
     * @param strategy Pass from invoker, relates [CacheStrategy]
     * @param informationList The real chart array
     */
    override suspend fun insertMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        informationList: List<AdditionalInformation>
    ) {
        withContext(dispatcherProvider.compute()) {
            if (key != combiner.supportChartBaseKey()) return@withContext

            //只保留ChartBase類型的資料
            val informationChartBaseList = informationList.filterIsInstance<ChartBase>()

            val actualValue = CandlestickChartTickRequestValue.fromJsonString(value)
            val cacheKey = CacheKey(
                commKey = actualValue.commKey,
                minuteInterval = actualValue.minuteInterval,
                processingSteps = processingSteps,
                strategy = strategy,
                keyNamePath = keyNamePath
            )
            candlestickChartMutex.withLock {
                //1.更新candlestickChartMap
                //找出原有的清單
                val allChartBaseList = candlestickChartMap.getOrPut(cacheKey) {
                    listOf()
                }
                if (allChartBaseList.isNotEmpty()) {
                    //合併既有與新插入的chart base
                    val mergeList = allChartBaseList + informationChartBaseList
                    //將mergeList中重複的index只留下一個
                    //假設同一個index裡面存在多個chartBase的話，取出較大的那個
                    val usableList = mergeList.groupBy {
                        it.index
                    }.mapValues {
                        if (it.value.size > 1) {
                            it.value.maxOrNull()!!
                        } else {
                            it.value.first()
                        }
                    }.map {
                        it.value
                    }
                    //排序後儲存
                    candlestickChartMap[cacheKey] = usableList.sorted()
                } else {
                    //沒有既有資料，直接排序後存放到candlestickChartMap
                    candlestickChartMap[cacheKey] = informationChartBaseList.sorted()
                }
                //2.update kClassToCacheKeyMap
                val cacheKeys = kClassToCacheKeysMap.getOrPut(key) { mutableSetOf() }
                // Registering the cache key here is the only way onInformation can find it later.
                cacheKeys.add(cacheKey)
                //3.candlestickChartExpiredMap製作過期時間
                //計算快取結束時間
                val expiredCalendar = cacheTimeCalculator.getExpiredTime(
                    utcCalendar = timeProvider.utcTime(),
                    cacheStrategy = strategy
                )
                // The expiry is reset from the current UTC time on every insert, including an
                // insert that carried no ChartBase items.
                candlestickChartExpiredMap[cacheKey] = expiredCalendar.timeInMillis
                // This makes the locked block end with Unit rather than with the assignment.
                Unit
            }
        }
    }

    /**
     * Delete candlestick chart resource by key
     *
     * @param key Information key, only [AdditionalInformationChartBaseCombiner.supportChartBaseKey] is handled
     * @param keyNamePath Pass from invoker, relates [CacheStrategy]
     * @param value  Pass from invoker, relates [CacheStrategy], Usually is json
     * @param processingSteps Pass from invoker, relates [CacheStrategy]
     * @param strategy Pass from invoker, relates [CacheStrategy]
     */
    override suspend fun deleteMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) {
        withContext(dispatcherProvider.compute()) {
            if (key != combiner.supportChartBaseKey()) return@withContext
            val actualValue = CandlestickChartTickRequestValue.fromJsonString(value)
            val cacheKey = CacheKey(
                commKey = actualValue.commKey,
                minuteInterval = actualValue.minuteInterval,
                processingSteps = processingSteps,
                strategy = strategy,
                keyNamePath = keyNamePath
            )
            candlestickChartMutex.withLock {
                //移除快取時間
                candlestickChartExpiredMap.remove(cacheKey)
                //移除(從key查詢不到的話，也就無所謂了)
                kClassToCacheKeysMap[key]?.remove(cacheKey)
                //移除cache
                candlestickChartMap.remove(cacheKey)
            }
        }
    }

    /**
     * Query multiple candlestick chart resource from cache
     *
     * @param key Information key, only [AdditionalInformationChartBaseCombiner.supportChartBaseKey] is handled
     * @param keyNamePath Pass from invoker, relates [CacheStrategy]
     * @param value  Pass from invoker, relates [CacheStrategy], Usually is json
     * @param processingSteps Pass from invoker, relates [CacheStrategy]
     * @param strategy Pass from invoker, relates [CacheStrategy]
     *
     * @return A copy of the cached charts, or an empty list if nothing is cached
     */
    override suspend fun queryMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> {
        return withContext(dispatcherProvider.compute()) {
            if (key != combiner.supportChartBaseKey()) return@withContext listOf()
            val actualValue = CandlestickChartTickRequestValue.fromJsonString(value)
            val cacheKey = CacheKey(
                commKey = actualValue.commKey,
                minuteInterval = actualValue.minuteInterval,
                processingSteps = processingSteps,
                strategy = strategy,
                keyNamePath = keyNamePath
            )
            candlestickChartMutex.withLock {
                val allCandlestickCharts = candlestickChartMap[cacheKey]
                // A new list is returned, so later cache updates do not change what the caller
                // holds. A missing key and an empty stored list both give an empty list.
                allCandlestickCharts?.toList() ?: listOf()
            }
        }
    }

    /**
     * Receive candlestick chart information from the websocket.
     * The cache strategy is unknown here, so every cache of the supported key is updated.
     * 所以在MemoryCache部分，需要從雙層Map
     * `Map<InformationKey, Set<CacheKey>>`、
     * `Map<CacheKey, List<ChartBase>>`
     * 先找出有哪些CacheKey，再找出所要的candlestickChartList
     *
     * @param key Information key of the received information
     * @param information Additional information, always "real" information.
     */
    override suspend fun onInformation(
        key: InformationKey,
        information: AdditionalInformation
    ) {
        withContext(dispatcherProvider.compute()) {
            candlestickChartMutex.withLock {
                // The key argument is not used here: every cache key that insertMultiple
                // registered under the supported key is updated with this information. Keys
                // removed by deleteMultiple are no longer reached. toList takes a snapshot, so the
                // loop does not walk the live set.
                val cacheKeyList = kClassToCacheKeysMap[combiner.supportChartBaseKey()]?.toList() ?: listOf()
                cacheKeyList.forEach { cacheKey ->
                    val candlestickChartList = candlestickChartMap[cacheKey] ?: listOf()
                    val mergeList = when {
                        candlestickChartList.isNotEmpty() -> {
                            val mutableCandlestickChartList = candlestickChartList.toMutableList()
                            //從最後一筆往前比對，最新的資料通常落在最後
                            for (index in mutableCandlestickChartList.lastIndex downTo 0) {
                                val baseChartBase = mutableCandlestickChartList[index]
                                val compareResult = combiner.compareToIndex(baseChartBase, information)
                                when {
                                    //新資料比既有資料新，新增在該筆之後
                                    compareResult < 0 -> {
                                        // The new item is built with this cache key's commKey and
                                        // minuteInterval, not values taken from the information.
                                        val newInformation = combiner.initialize(
                                            commKey = cacheKey.commKey,
                                            minuteInterval = cacheKey.minuteInterval,
                                            information = information
                                        ) ?: break
                                        mutableCandlestickChartList.add(
                                            index + 1,
                                            newInformation
                                        )
                                        break
                                    }
                                    //同一個index，merge後更新
                                    compareResult == 0 -> {
                                        // merge receives the cache key's commKey and
                                        // minuteInterval, and its result replaces the existing
                                        // element at the same position.
                                        val newInformation = combiner.merge(
                                            commKey = cacheKey.commKey,
                                            minuteInterval = cacheKey.minuteInterval,
                                            chartBase = baseChartBase,
                                            otherChartBase = information
                                        ) ?: break
                                        mutableCandlestickChartList[index] = newInformation
                                        //如果是相等情況，merge完後，就不需要往前了
                                        break
                                    }
                                    //新資料比最舊的資料還舊，新增在最前面
                                    compareResult > 0 && index == 0 -> {
                                        val newInformation = combiner.initialize(
                                            commKey = cacheKey.commKey,
                                            minuteInterval = cacheKey.minuteInterval,
                                            information = information
                                        ) ?: break
                                        mutableCandlestickChartList.add(0, newInformation)
                                        break
                                    }
                                }
                            }
                            // This list is returned and stored even when a branch hit break
                            // without changing it, for example when initialize or merge gave null,
                            // so the expiry below is still refreshed for this cache key.
                            mutableCandlestickChartList
                        }
                        //沒有任何既有資料，直接以收到的資料建立
                        else -> {
                            // An empty stored list, for example from an insert with no ChartBase
                            // items, is rebuilt from this one item. If initialize returns null,
                            // this cache key is skipped entirely, with no map write and no expiry
                            // refresh.
                            val newInformation = combiner.initialize(
                                commKey = cacheKey.commKey,
                                minuteInterval = cacheKey.minuteInterval,
                                information = information
                            ) ?: return@forEach
                            listOf(newInformation)
                        }
                    }
                    //更新原來的candlestickChartMap
                    candlestickChartMap[cacheKey] = mergeList
                    //計算快取結束時間
                    val expiredCalendar = cacheTimeCalculator.getExpiredTime(
                        utcCalendar = timeProvider.utcTime(),
                        cacheStrategy = cacheKey.strategy
                    )
                    //製作過期時間，更新最新的日期
                    candlestickChartExpiredMap[cacheKey] = expiredCalendar.timeInMillis
                }
            }
        }
    }

    /**
     * The cache key is to find cache stored on which [ProcessingStep] and which [CacheStrategy].
     *
     * @property commKey The commodity key
     * @property minuteInterval The minute interval of the chart
     * @property processingSteps Current processing steps
     * @property strategy Current cache strategy
     * @property keyNamePath The json attribute path
     */
    private data class CacheKey(
        val keyNamePath: List<String>,
        val commKey: String,
        val minuteInterval: Int,
        val processingSteps: List<ProcessingStep>,
        val strategy: CacheStrategy
    )
}
