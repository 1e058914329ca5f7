/*
 * Tracks the open, close, liquidation and expiry times of commodities and calls listeners when
 * those minutes arrive. A valid time is looked up first in a memory map, then in the local Room
 * cache, and then through the target getter. Each time that lies in the future is filed under its
 * minute in scheduledValidTimesMap, and that minute is kept sorted in scheduledTicks. A polling
 * loop, started by any subscribe, launches check for the current minute and then sleeps until the
 * next minute boundary, or about five seconds when a tick is at most a minute away. check queues
 * the due non-expiry events for one notify coroutine; due expiry events trigger a fresh fetch that
 * replaces the cached time, reschedules it and delivers onExpire. Wherever both locks are held,
 * taskMutex is taken before ticksMutex.
 */
package com.privovio.data_additionalinformation.model.timeevent

import androidx.annotation.VisibleForTesting
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheTarget
import com.privovio.data_additionalinformation.model.storage.room.ProcessingStepConverter
import com.privovio.data_additionalinformation.model.storage.room.ValueConverter
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.KClassInformationKey
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.NoOpTimeEventListenerImpl
import com.privovio.domain_additionalinformation.model.TimeEventListener
import com.privovio.domain_additionalinformation.model.log.InternalLog
import com.privovio.domain_additionalinformation.model.log.InternalLogTag
import com.privovio.integration.model.IntegrationEnvironment
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.full.superclasses
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Work runs on the context's dispatcher, or Dispatchers.IO if none is given. The SupervisorJob is
 * a child of the context's Job, so cancelling that Job cancels this work, while one failed child
 * does not cancel the others.
 *
 * Keeps listeners per (key, target) pair plus listeners that take every event, and changes both
 * collections only while holding taskMutex.
 */
class TimeEventManagerImpl(
    /**
     * Controller target getter.
     */
    val targetGetter: AdditionalInformationTargetGetter,

    /**
     * The configuration helper.
     */
    private val configHelper: AdditionalInformationConfigHelper,

    /**
     * Cache database.
     */
    private val cacheDatabase: CacheDatabase,

    /**
     * Invalid time repository.
     */
    private val commodityValidTimeInvalidRepositoryProvider: CommodityValidTimeInvalidRepositoryProvider,

    /**
     * Provide time tool.
     */
    private val timeProvider: TimeProvider = TimeProviderImpl(),

    /**
     * Coroutine context.
     */
    context: CoroutineContext = EmptyCoroutineContext
) : TimeEventManager {

    /**
     * With the one-minute interval, MAXIMUM_TICK_RANGE_MILLIS is 60000 ms and
     * MINIMUM_TICK_RANGE_MILLIS is 5000 ms; getDelayTimeInMillis compares against the first and
     * falls back to the second.
     */
    companion object {
        /**
         * Log tag
         */
        private const val TAG = "TimeEvent"

        /**
         * Interval in minutes.
         */
        private const val TICK_INTERVAL_IN_MINUTES = 1

        /**
         * Non-cache strategy for retrieve valid time.
         * A zero-length cache window, so the getter keeps nothing itself and caching stays with
         * this class.
         */
        internal val NON_CACHE_STRATEGY = CacheStrategy.Plus(
            duration = 0,
            timeUnit = TimeUnit.MILLISECONDS
        )

        /**
         * Maximum range milliseconds.
         * A tick this close (one minute or less) switches polling to the short interval.
         */
        private val MAXIMUM_TICK_RANGE_MILLIS = TimeUnit.MINUTES.toMillis(TICK_INTERVAL_IN_MINUTES.toLong())

        /**
         * Minimum range milliseconds.
         * Used both as the offset into the current minute and as the fallback delay.
         */
        private val MINIMUM_TICK_RANGE_MILLIS = TimeUnit.SECONDS.toMillis(5)
    }

    /**
     * Task job.
     * 用來檢查是否要觸發事件的任務
     */
    private var checkJob: Job? = null

    /**
     * Notify event job.
     * 執行通知的coroutine
     */
    private var notifyJob: Job? = null

    /**
     * A mutex for task lock.
     * Lock guarding subscribe and unsubscribe tasks.
     */
    private val taskMutex = Mutex()

    /**
     * A mutex for ticks lock.
     * Guards every read of scheduledTicks, which holds minute values.
     */
    // 互斥鎖
    private val ticksMutex = Mutex()

    /**
     * Listeners for empty target.
     * All registered non filter listener.
     * Listeners that receive every event regardless of commodity.
     */
    private val nonFilterListeners = mutableListOf<TimeEventListener>()

    /**
     * Key: [CacheKey]
     * Value: Time event listeners.
     *
     * Current active listen commodities are being listened.
     * 1. Use key(addInfoKey) and target(guid) to identify unique commodity.
     * 2. Mapping commodity to listeners who have registered.
     * Listeners that only want events for one commodity, looked up by asKey().
     */
    private val listenerMap = mutableMapOf<CacheKey, MutableList<TimeEventListener>>()

    /**
     * Coroutine scope for launching event filter.
     * 執行通知所使用的coroutine scope
     * SupervisorJob stops one failed child of this scope from cancelling its siblings.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(
        (context[ContinuationInterceptor] ?: Dispatchers.IO) +
                SupervisorJob(context[Job])
    )

    /**
     * Value type converter.
     */
    private val valueConverter: ValueConverter = ValueConverter()

    /**
     * Processing step converter.
     */
    private val processingStepConverter: ProcessingStepConverter = ProcessingStepConverter()

    /**
     * Ordering ticks.
     * 排程
     */
    // 供 check() 使用，只包含預約好的 tick 時間
    private val scheduledTicks: MutableList<Long> = mutableListOf()

    /**
     * Key: expire time in millis.
     * Value: [CommodityValidTimeWithConfig].
     */
    // 紀錄每個 tick 對應的商品資訊
    private val scheduledValidTimesMap: MutableMap<Long, MutableSet<CommodityValidTimeWithConfig>> = mutableMapOf()

    /**
     * Key: [CacheKey]
     * Value: commodity valid time.
     */
    // In-memory cache of commodity valid times.
    // Keys are built through [getCacheKeyByTypeKClass] and [asKey].
    private val commodityValidTimeMap: MutableMap<CacheKey, CommodityValidTime> = mutableMapOf()

    /**
     * Key: commodity type name of the config.
     * Value: [CommodityValidTime] KClass type.
     */
    private val commodityValidTimeKClassMap: MutableMap<String, KClass<out CommodityValidTime>> = mutableMapOf()

    /**
     * Process event notify queue.
     * notify執行的佇列，先做併發保護
     */
    // Time events waiting to be delivered to listeners
    private val notifyQueue: ConcurrentLinkedQueue<CommodityValidTimeWithConfig> = ConcurrentLinkedQueue()

    /**
     * The KClass map is filled in a launched coroutine, so the constructor returns before it is
     * ready; until then, getCacheKeyByTypeKClass throws for any key and the public methods return
     * a failure.
     */
    init {
        initializeProperties()
    }

    /**
     * Builds commodityValidTimeKClassMap, which maps a config's commodityTypeName to its
     * CommodityValidTime subclass; every CacheKey is resolved through this map.
     */
    private fun initializeProperties() {
        logDebug("TimeEvent#initializeProperties#start")
        // Runs on coroutineScope's dispatcher and is cancelled along with the Job from the
        // constructor context.
        coroutineScope.launch {
            logDebug("TimeEvent#initializeProperties#launch#start")
            // Holding taskMutex means the map is never filled while a subscribe or lookup reads it
            // under the same lock.
            taskMutex.withLock {
                logDebug("TimeEvent#initializeProperties#launch#taskMutex#start")
                // putAll takes the pairs in order, so if two configs share a commodityTypeName,
                // the later config's class wins.
                commodityValidTimeKClassMap.putAll(
                    configHelper
                        .getAllConfigs()
                        .mapNotNull { effectCommodityConfigByModelConfig ->
                            // Find out which config that extend [CommodityValidTime] class
                            val isEffectModelClass = effectCommodityConfigByModelConfig.typeKClass
                                .superclasses
                                .contains(CommodityValidTime::class)

                            // superclasses lists only the direct superclasses, so a class that
                            // extends a subclass of CommodityValidTime is not picked up; a config
                            // without commodityTypeName is skipped as well.
                            if (isEffectModelClass &&
                                effectCommodityConfigByModelConfig.commodityTypeName != null) {
                                // The cast is backed by the superclass check just above.
                                @Suppress("UNCHECKED_CAST")
                                effectCommodityConfigByModelConfig.commodityTypeName!! to
                                        effectCommodityConfigByModelConfig.typeKClass as KClass<out CommodityValidTime>
                            }
                            else {
                                // mapNotNull drops configs that do not qualify.
                                null
                            }
                        }
                )
                logDebug("TimeEvent#initializeProperties#launch#taskMutex#end")
            }
            logDebug("TimeEvent#initializeProperties#launch#end")
        }
        logDebug("TimeEvent#initializeProperties#end")
    }

    /**
     * Registers the listener for every non-blank target, fetches and schedules those targets'
     * valid times, and then makes sure the polling loop runs.
     */
    override suspend fun subscribe(
        listener: TimeEventListener,
        key: InformationKey,
        targets: List<String>
    ): Result<Unit> {
        // Blank entries are dropped, so ["2330", " "] becomes ["2330"], and the log shows only the
        // kept targets.
        val filterTargets = targets.filter { target -> target.isNotBlank() }
        val logInfo = "(key=$key,targets=$filterTargets)"
        logDebug("TimeEvent#subscribe#start $logInfo")
        // Returns before taking the lock, so no listener is registered and no fetch happens.
        if (filterTargets.isEmpty()) return Result.failure(IllegalArgumentException("Parameter targets is empty or only blank target."))
        // Registration, fetching and scheduling all run under taskMutex, which includes the
        // database and remote calls; check, the lookups and the other subscribe calls wait for it
        // to be released.
        val addSuccess = taskMutex.withLock {
            logDebug("TimeEvent#subscribe#taskMutex#start $logInfo")
            // Any exception, such as the one from getCacheKeyByTypeKClass for a key without a
            // commodity type, becomes the failed Result.
            runCatching {
                // One config is fetched per call and reused when scheduling the times of every
                // target.
                val config = configHelper.getConfigByKey(key)
                val isAddSuccessList = mutableListOf<Boolean>()
                // A per-key listener list is created on first use and stays in listenerMap from
                // then on.
                filterTargets.forEach { target ->
                    val commodityKey = getCacheKeyByTypeKClass(key, target)
                    (listenerMap[commodityKey]
                        ?: mutableListOf<TimeEventListener>().also { list ->
                            listenerMap[commodityKey] = list
                        }).run {
                            // A NoOpTimeEventListenerImpl counts as added but is never stored, so
                            // it can trigger fetching and polling without ever receiving events.
                            val isAddSuccess = when (listener) {
                                is NoOpTimeEventListenerImpl -> true
                                else -> add(listener)
                            }
                            // Every target gets one entry here, so the list lines up with
                            // filterTargets.
                            isAddSuccessList.add(isAddSuccess)
                        }
                }
                // Listeners are registered before the fetch, and they stay registered whatever the
                // fetch returns.
                logDebug("TimeEvent#subscribe#taskMutex#prepareCommodityValidTime#start $logInfo")
                val prepareResult = prepareCommodityValidTime(
                    key = key,
                    targets = filterTargets,
                    config = config
                )
                logDebug("TimeEvent#subscribe#taskMutex#prepareCommodityValidTime#end $logInfo")
                // This check runs after the fetch and scheduling, so both have already happened
                // when it throws.
                isAddSuccessList.forEach { isAddSuccess ->
                    if (!isAddSuccess) {
                        logDebug("TimeEvent#subscribe#taskMutex#atLeastOneNotAddSuccess (key=$key,targets=$filterTargets,isAddSuccessList=$isAddSuccessList)")
                        throw IllegalArgumentException("TimeEventListener has at least one not been added.")
                    }
                }
                logDebug("TimeEvent#subscribe#taskMutex#startCounter#start $logInfo")
                // Polling is started before the fetch result is examined, so the loop runs even
                // when the fetch failed.
                start()
                logDebug("TimeEvent#subscribe#taskMutex#startCounter#end $logInfo")
                // A failed fetch becomes the failure returned by this subscribe.
                prepareResult.getOrThrow()
                Unit
            }.also {
                logDebug("TimeEvent#subscribe#taskMutex#end $logInfo")
            }
        }
        logDebug("TimeEvent#subscribe#end $logInfo")
        // Holds either Unit or the first exception raised inside the locked block.
        return addSuccess
    }

    /**
     * Registers a listener that gets events for every scheduled commodity; it fetches nothing and
     * only makes sure polling runs.
     */
    override suspend fun subscribe(listener: TimeEventListener): Result<Unit> {
        logDebug("TimeEvent#subscribe#start")
        return taskMutex.withLock {
            logDebug("TimeEvent#subscribe#taskMutex#start")
            runCatching {
                // A NoOp listener is not stored, but it still starts the loop.
                if (listener !is NoOpTimeEventListenerImpl) {
                    val isAddSuccess = nonFilterListeners.add(listener)
                    if (!isAddSuccess) {
                        logDebug("TimeEvent#subscribe#taskMutex#throw")
                        throw IllegalArgumentException("NonFilter TimeEventListener cannot be add")
                    }
                }
                logDebug("TimeEvent#subscribe#taskMutex#start#start")
                // Called with taskMutex held; start's own @Synchronized monitor is a separate
                // lock.
                start()
                logDebug("TimeEvent#subscribe#taskMutex#start#end")
            }.also { logDebug("TimeEvent#subscribe#taskMutex#end") }
        }.also { logDebug("TimeEvent#subscribe#end") }
    }

    /**
     * Removes the listener from each target's list. Every target is processed before any failure
     * is raised, so removals that succeeded stay in effect.
     */
    override suspend fun unsubscribe(
        listener: TimeEventListener,
        key: InformationKey,
        targets: List<String>
    ): Result<Unit> {
        // Blank targets are dropped, just as in subscribe, so the CacheKeys match the ones built
        // there.
        val filterTargets = targets.filter { target -> target.isNotBlank() }
        val logInfo = "(key=$key,targets=$filterTargets)"
        logDebug("TimeEvent#unsubscribe#start $logInfo")
        // Returns a failure without taking the lock when no usable target remains.
        if (filterTargets.isEmpty()) return Result.failure(IllegalArgumentException("Parameter targets is empty or only blank target."))
        return taskMutex.withLock {
            logDebug("TimeEvent#unsubscribe#taskMutex#start $logInfo")
            runCatching {
                val isRemoveSuccessList = mutableListOf<Boolean>()
                filterTargets.forEach { target ->
                    val commodityKey = getCacheKeyByTypeKClass(key, target)
                    // remove drops one occurrence; the list stays in listenerMap even when it
                    // becomes empty.
                    listenerMap[commodityKey]?.let { listeners ->
                        val isRemoveSuccess = listeners.remove(listener)
                        isRemoveSuccessList.add(isRemoveSuccess)
                    } ?: run {
                        // A target that never had a subscribe counts as a failed removal. For
                        // targets [A, B] with only A subscribed, A is removed and the call still
                        // fails.
                        isRemoveSuccessList.add(false)
                    }
                }
                // Throws on the first false entry, after all removals have been tried.
                isRemoveSuccessList.forEach { isRemoveSuccess ->
                    if (!isRemoveSuccess) throw IllegalArgumentException("TimeEventListener cannot be remove")
                }
            }.also {
                logDebug("TimeEvent#unsubscribe#taskMutex#end $logInfo")
            }
        }.also { logDebug("TimeEvent#unsubscribe#end $logInfo") }
    }

    /**
     * Removes a listener that gets every event; polling keeps running after this call.
     */
    override suspend fun unsubscribe(listener: TimeEventListener): Result<Unit> {
        logDebug("TimeEvent#unsubscribe#start")
        return taskMutex.withLock {
            logDebug("TimeEvent#unsubscribe#taskMutex#start")
            runCatching {
                // MutableList.remove returns false when the listener is not in the list, and that
                // becomes the failure.
                val isRemoveSuccess = nonFilterListeners.remove(listener)
                if (!isRemoveSuccess) throw IllegalArgumentException("NonFilter TimeEventListener cannot be remove")
            }.also {
                logDebug("TimeEvent#unsubscribe#taskMutex#end")
            }
        }.also { logDebug("TimeEvent#unsubscribe#end") }
    }


    /**
     * Looks up one target through the same three-level lookup that subscribe uses, but schedules
     * nothing.
     */
    override suspend fun getCommodityValidTime(
        key: InformationKey,
        target: String
    ): Result<CommodityValidTime> {
        val parameterLog = "(key=$key,target=$target)"
        logDebug("$TAG#getCommodityValidTime#start $parameterLog")

        // Blank targets are refused before the lock is taken.
        if (target.isBlank()) {
            return Result.failure(IllegalArgumentException("Parameter target is blank or empty."))
        }

        // Runs under taskMutex, so the lookup cannot overlap with a subscribe, another lookup or a
        // check.
        val result = taskMutex.withLock {
            logDebug("$TAG#getCommodityValidTime#taskMutex#start $parameterLog")
            // If no level returns a value, the list is empty; first() then throws
            // NoSuchElementException, which mapCatching turns into a failure.
            getCommodityValidTimesAndCacheWhenSuccess(key, listOf(target)).mapCatching { list ->
                list.first()
            }.also {
                logDebug("$TAG#getCommodityValidTime#taskMutex#end $parameterLog")
            }
        }

        logDebug("$TAG#getCommodityValidTime#end $parameterLog")
        return result
    }

    /**
     * Returns the valid times found for the non-blank targets. Any target with no value is left
     * out, so the list can be shorter than the input.
     */
    override suspend fun getCommodityValidTime(
        key: InformationKey,
        targets: List<String>
    ): Result<List<CommodityValidTime>> {
        // Blank targets are dropped before the lookup.
        val unBlankTargets = targets.filter { target ->
            target.isNotBlank()
        }

        val parameterLog = "(key=$key,targets=$unBlankTargets)"
        logDebug("$TAG#getCommodityValidTime#start $parameterLog")

        // A list with no usable target fails without the lock.
        if (unBlankTargets.isEmpty()) {
            return Result.failure(IllegalArgumentException("Parameter targets is empty or only blank target."))
        }

        // Serialised with every other taskMutex holder, just like the single-target form.
        val result = taskMutex.withLock {
            logDebug("$TAG#getCommodityValidTime#taskMutex#start $parameterLog")
            getCommodityValidTimesAndCacheWhenSuccess(key, unBlankTargets).also {
                logDebug("$TAG#getCommodityValidTime#taskMutex#end $parameterLog")
            }
        }

        logDebug("$TAG#getCommodityValidTime#end $parameterLog")
        return result
    }

    /**
     * Resolves each target through memory, then the local database, then the remote getter; only
     * targets still missing go to the next level. Each hit from a lower level is written back to
     * the caches above it.
     */
    private suspend fun getCommodityValidTimesAndCacheWhenSuccess(
        key: InformationKey,
        targets: List<String>
    ): Result<List<CommodityValidTime>> {
        val paramString = "(key=$key,targets=$targets)"
        logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#start $paramString")
        return runCatching {
            // One timestamp is used for every expiry comparison in the call, so all levels judge
            // expiry against the same moment.
            val queryTimeInMillis = timeProvider.utcTime().timeInMillis
            // Keyed by target string; the values keep insertion order, so memory hits come first,
            // then local ones, then remote ones.
            val result = mutableMapOf<String, CommodityValidTime>()
            // Every target is resolved before any lookup, so a key without a commodity type fails
            // the whole call at once.
            val cacheKeys = targets.map { getCacheKeyByTypeKClass(key, it) }
            // query memory cache
            logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryMemoryCache#start $paramString")
            // Expired memory entries are collected and then removed from commodityValidTimeMap, so
            // the lower levels are asked for them again.
            val expiredCacheKeys = mutableListOf<CacheKey>()
            cacheKeys.forEach { cacheKey ->
                val value = commodityValidTimeMap[cacheKey]
                if (value != null) {
                    // The comparison is strict: with now = 1000, an expiredTime of 1000 is still
                    // served from memory, while 999 is dropped.
                    if (value.expiredTime < queryTimeInMillis) {
                        // cache invalid
                        expiredCacheKeys.add(cacheKey)
                    } else {
                        // cache success
                        result[cacheKey.target] = value
                    }
                }
            }
            // clear invalid cache from memory cache
            clearInvalidTimeInMemory(expiredCacheKeys)
            logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryMemoryCache#end $paramString")

            // query local cache
            val qualifiedLocalKeys = cacheKeys.filter { filterCacheKey ->
                (!result.containsKey(filterCacheKey.target)) && filterCacheKey.target != "non_filter_default_target"
            }
            // Only targets not yet found go to the database, and the internal
            // "non_filter_default_target" key is never looked up there.
            if (qualifiedLocalKeys.isNotEmpty()) {
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#start $paramString")
                // All cache keys come from the same InformationKey, so the first key's type gives
                // the config for every target.
                val firstKey = qualifiedLocalKeys.first()
                val config = configHelper.getConfigByKey(firstKey.typeKClass.informationKey())
                // The Room query runs on Dispatchers.IO while taskMutex is held.
                val commodityValidTimes = qualifiedLocalKeys.map { it.target }.let { targets ->
                    withContext(Dispatchers.IO) {
                        logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#queryTargets#start $paramString")
                        // Rows are matched on type name, version, column names, key path and
                        // target values, with an empty processing-step list, which is the same
                        // shape cacheValidTimeInPersistent writes.
                        val data = cacheDatabase.localCacheDao().queryTargets(
                            typeName = config.typeName,
                            version = config.version,
                            columnNamesString = valueConverter.parseToString(config.columnNames),
                            keyNamePathString = valueConverter.parseToString(CommodityValidTime.KEY_NAME_PATH),
                            values = targets,
                            processingStepsString = processingStepConverter.parseToString(emptyList()),
                        )
                        logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#queryTargets#end $paramString")
                        // Each row's raw value is parsed with the config's parser, and only
                        // CommodityValidTime results are kept.
                        data.map { config.parser.parse(it.rawValue) }.filterIsInstance<CommodityValidTime>()
                    }
                }

                // A set, so identical parsed times are kept only once.
                val mutableCommodityValidTimes = commodityValidTimes.toMutableSet()
                // 過濾非法命令時間
                val currentTime = queryTimeInMillis
                // Uses the same strict rule as the memory check, measured against
                // queryTimeInMillis.
                val illegalCommodityValidTimes = mutableCommodityValidTimes.filter { it.expiredTime < currentTime }
                if (illegalCommodityValidTimes.isNotEmpty()) {
                    // Keys are built from each value's runtime class and commKey.
                    val illegalCacheKeys = illegalCommodityValidTimes.map { it.asKey() }
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#clearValidTimeAboutPersistent#start $paramString")
                    // The other repositories for the requested key are cleared once, however many
                    // of the rows have expired.
                    clearDataInOtherRepositoryWhenValidTimeInvalid(key)
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#clearValidTimeAboutPersistent#end $paramString")
                    // 執行此動作，清除表
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#clearInvalidTimeInPersistent#start $paramString")
                    // Expired rows are deleted from the database, so the remote step below fetches
                    // them again.
                    clearInvalidTimeInPersistent(illegalCacheKeys)
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#clearInvalidTimeInPersistent#end $paramString")
                    // The expired rows are left out of both the caches and the result.
                    mutableCommodityValidTimes.removeAll { it in illegalCommodityValidTimes }
                }

                // save to cache
                cacheValidTimeInMemory(mutableCommodityValidTimes)
                // Updates the per-type "non_filter_default_target" entry with the
                // earliest-expiring time from this batch.
                mutableCommodityValidTimes.onNewData()

                // Stored under commKey, so the remote filter below treats a target as found only
                // when a value's commKey equals that target string.
                mutableCommodityValidTimes.forEach {
                    result[it.commKey] = it
                }
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryLocalCache#end $paramString")
            }

            // query remote servers
            val restCacheKeys = cacheKeys.filter { filterCacheKey ->
                (!result.containsKey(filterCacheKey.target)) && filterCacheKey.target != "non_filter_default_target"
            }
            // Anything still missing is fetched through the target getter with a zero-length cache
            // window.
            if (restCacheKeys.isNotEmpty()) {
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#start $paramString")
                val firstKey = restCacheKeys.first()
                val config = configHelper.getConfigByKey(firstKey.typeKClass.informationKey())
                val commodityValidTimes = restCacheKeys.map { it.target }.let { targets ->
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#getTarget#start $paramString")
                    // Targets are sent as a JSON array string under
                    // CommodityValidTime.KEY_NAME_PATH. A failed Result is rethrown by getOrThrow
                    // and ends up as the method's failure.
                    val result = targetGetter.getTarget(
                        key = config.typeKClass.informationKey(),
                        keyNamePath = CommodityValidTime.KEY_NAME_PATH,
                        value = JSONArray(targets).toString(),
                        processingSteps = listOf(),
                        strategy = NON_CACHE_STRATEGY
                    )
                    logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#getTarget#end $paramString")
                    result
                }.getOrThrow().filterIsInstance<CommodityValidTime>().toSet()
                // save to cache
                cacheValidTimeInMemory(commodityValidTimes)
                // Remote results go to memory first and then to Room, so the next lookup can be
                // answered by either level.
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#cacheValidTimeInPersistent#start $paramString")
                cacheValidTimeInPersistent(commodityValidTimes)
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#cacheValidTimeInPersistent#end $paramString")
                // Updates the per-type earliest-expiry entry, just as the local branch does.
                commodityValidTimes.onNewData()
                commodityValidTimes.forEach {
                    result[it.commKey] = it
                }
                logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#queryRemote#end $paramString")
            }
            // Targets found at no level are missing from the list instead of causing a failure.
            result.values.toList()
        }.apply {
            logDebug("TimeEvent#getCommodityValidTimesAndCacheWhenSuccess#end $paramString")
        }
    }


    /**
     * 取得實際的 [CacheKey]
     *
     * @param target 商品交易代號
     * @return [CacheKey]
     */
    @Throws(IllegalArgumentException::class)
    private fun getCacheKeyByTypeKClass(key: InformationKey, target: String): CacheKey {
        // Maps key → config → commodityTypeName → KClass from commodityValidTimeKClassMap. So a
        // config whose type name is in that map gives CacheKey(thatClass, target), and the KClass
        // always comes from this map, not from the key itself.
        return configHelper
            .getConfigByKey(key)
            .commodityTypeName
            ?.let { commodityValidTimeKClassMap[it] }
            ?.let {
                CacheKey(
                    typeKClass = it,
                    target = target
                )
            }
            ?: run {
                // The message says whether the class lacks @Commodity or the config lacks
                // commodityTypeName.
                if (key is KClassInformationKey) {
                    throw IllegalArgumentException("${key.typeKClass.simpleName} not set @Commodity")
                } else {
                    throw IllegalArgumentException("$key corresponding config not set commodityTypeName")
                }
            }
    }

    /**
     * 啟動檢查任務，若已在執行則略過
     */
    @Synchronized
    private fun start() {
        // @Synchronized guards only the checkJob test-and-set; callers run it while holding
        // taskMutex.
        logDebug("TimeEvent#start#start")
        // A running loop is kept as it is, so repeated subscribes never start a second polling
        // loop.
        if (checkJob?.isActive == true) {
            logDebug("TimeEvent#start#checkJobIsActive#return")
            return
        }

        logDebug("TimeEvent#start#scheduleCheck#start")
        // Reached after the loop was cancelled or has not yet been started.
        scheduleCheck()
        logDebug("TimeEvent#start#scheduleCheck#end")

        logDebug("TimeEvent#start#end")
    }


    /**
     * Fetches valid times and schedules every one of them under the given config; the fetch Result
     * is returned unchanged.
     */
    private suspend fun prepareCommodityValidTime(
        key: InformationKey,
        targets: List<String>,
        config: AdditionalInformationConfig
    ): Result<List<CommodityValidTime>> {
        logDebug("TimeEvent#prepareCommodityValidTime#start")

        logDebug("TimeEvent#prepareCommodityValidTime#getCommodityValidTimesAndCacheWhenSuccess#start")
        return getCommodityValidTimesAndCacheWhenSuccess(key, targets)
            .also {
                logDebug("TimeEvent#prepareCommodityValidTime#getCommodityValidTimesAndCacheWhenSuccess#end")

                // On failure nothing is scheduled, and subscribe reports the failure after
                // starting polling.
                if (!it.isSuccess) {
                    return@also
                }

                val validTimes = it.getOrThrow()
                // Each valid time gets up to four scheduled events, one per TimeType, and only
                // those in a later minute than now.
                for (time in validTimes) {
                    scheduleCommodityValidTime(time, config)
                }
            }
            .also {
                logDebug("TimeEvent#prepareCommodityValidTime#end")
            }
    }

    /**
     * 開始輪詢，一分鐘一次
     */
    private fun scheduleCheck() {
        // Starts the loop that runs check once per polling pass.
        logDebug("TimeEvent#scheduleCheck#start")
        // Kept in checkJob so that start can see it is active and stopScheduleJob can cancel it.
        checkJob = coroutineScope.launch {
            // Ends when checkJob or the scope is cancelled, since delay then throws.
            while (isActive) {
                logDebug("TimeEvent#scheduleCheck#launch#while#start")

                // Whole minutes since the epoch; for example, 125999 ms gives minute 2.
                val nowMinutes = timeProvider
                    .utcTime()
                    .run { floorToMinutes(timeInMillis) }.also {
                        // check runs as a child coroutine, so waiting on taskMutex never holds
                        // back the loop; cancelling checkJob cancels any check still running.
                        launch {
                            check(it)
                        }
                    }

                logDebug("TimeEvent#scheduleCheck#launch#while#getDelayTimeInMillis#start (nowMinutes(m)=$nowMinutes)")
                // Computed right after check is launched, usually before it has removed the
                // executed ticks.
                val delayTimeInMillis = getDelayTimeInMillis(nowMinutes)
                logDebug("TimeEvent#scheduleCheck#launch#while#getDelayTimeInMillis#end (nowMinutes(m)=$nowMinutes, delayTimeInMillis(ms)=$delayTimeInMillis)")

                logDebug("TimeEvent#scheduleCheck#launch#while#delay#start (nowMinutes(m)=$nowMinutes, delayTimeInMillis(ms)=$delayTimeInMillis)")
                // Never zero or negative, because getDelayTimeInMillis falls back to 5000 ms.
                delay(delayTimeInMillis)
                logDebug("TimeEvent#scheduleCheck#launch#while#delay#end (nowMinutes(m)=$nowMinutes, delayTimeInMillis(ms)=$delayTimeInMillis)")

                logDebug("TimeEvent#scheduleCheck#launch#while#end")
            }
        }
        logDebug("TimeEvent#scheduleCheck#end")
    }

    /**
     * 取得下次需要 scheduled 的時間差
     *
     * @param nowMinutes 現在時間，轉成分鐘
     * @return 時間差，Long
     */
    @VisibleForTesting
    internal suspend fun getDelayTimeInMillis(nowMinutes: Long): Long {
        // Example with now at minute N plus 30 s. If the first tick is N+1, the gap is 60000 ms,
        // which is within range, so nextTick is N minutes + 5000 ms, already past; the delay
        // becomes 5000 ms. If the first tick is N+3, nextTick is minute N+1 and the delay is about
        // 30000 ms.
        logDebug("TimeEvent#getDelayTimeInMillis#start (nowMinutes(m)=$nowMinutes)")

        /**
         * 未來需要啟動的時間([scheduledTicks])中，不早於現在的第一個值
         */
        val firstTick = ticksMutex.withLock {
            // scheduledTicks is sorted, so the first tick at or after now is the nearest upcoming
            // one.
            logDebug("TimeEvent#getDelayTimeInMillis#ticksMutex#start (nowMinutes(m)=$nowMinutes)")
            scheduledTicks
                .firstOrNull { tick -> tick >= nowMinutes }
                .also {
                    logDebug("TimeEvent#getDelayTimeInMillis#ticksMutex#end (nowMinutes(m)=$nowMinutes, firstTick(m)=$it)")
                }
        }

        /**
         * 下一個啟動時間
         */
        val nextTick = if (firstTick != null) {
            /**
             * 與未來最近的 scheduled 時間差
             */
            val diffNearestTickMillis = TimeUnit.MINUTES
                .toMillis(firstTick - nowMinutes)

            /**
             * 若最近的 scheduled 時間差在 [MAXIMUM_TICK_RANGE_MILLIS] 內,
             * 則 next check 時間設定為現在這一分鐘加上 [MINIMUM_TICK_RANGE_MILLIS]
             */
            if (diffNearestTickMillis <= MAXIMUM_TICK_RANGE_MILLIS) {
                /**
                 * 未來啟動的時間在一分鐘內
                 */
                TimeUnit.MINUTES.toMillis(nowMinutes) +
                        MINIMUM_TICK_RANGE_MILLIS
            } else {
                /**
                 * 一分鐘內沒有任何未來需要啟動的任務，下次輪詢則是一分鐘後
                 */
                TimeUnit.MINUTES.toMillis(nowMinutes + 1)
            }
        } else {
            /**
             * 未來一段時間內沒有需要啟動的任務，下次輪詢則是一分鐘後
             */
            TimeUnit.MINUTES.toMillis(nowMinutes + 1)
        }

        /**
         * 當前時間 (因 suspend method，時間會過去)
         */
        val afterOperatorTimeInMillis = timeProvider.utcTime().timeInMillis

        /**
         * 等待下一次輪詢的 delay time
         */
        val delayTimeInMillis = (nextTick - afterOperatorTimeInMillis).let {
            // A nextTick already in the past gives zero or less, which would not wait, so polling
            // repeats in 5000 ms.
            if (it <= 0) MINIMUM_TICK_RANGE_MILLIS // delay 小於 0 會無法 delay
            else it
        }
        // afterOperatorTimeInMillis is read after the lock wait, so the time spent waiting is
        // taken off the delay.
        logDebug("TimeEvent#getDelayTimeInMillis#start (nowMinutes(m)=$nowMinutes, afterOperatorTimeInMillis(ms)=$afterOperatorTimeInMillis, delayTimeInMillis(ms)=$delayTimeInMillis)")

        // Always positive.
        return delayTimeInMillis
    }

    /**
     * Check current time by timeType
     * If not in active time -> do nothing
     * Else -> try to notify listener
     *
     * @param nowMinutes current time with Long type
     */
    internal suspend fun check(nowMinutes: Long) = taskMutex.withLock {
        // Runs entirely under taskMutex and takes ticksMutex inside it; this is the lock order
        // used everywhere both are held.
        logDebug("TimeEvent#check#taskMutex#start (nowMinutes=$nowMinutes)")
        // 找出所有小於等於 nowMinutes 的 tick
        val ticksToExecute = mutableListOf<Long>()
        // Ticks earlier than now are also collected, so a minute skipped by a late poll still
        // fires.
        ticksMutex.withLock {
            logDebug("TimeEvent#check#taskMutex#ticksMutex#start#forloopcheck (nowMinutes=$nowMinutes)")
            // The list is sorted, so the loop stops at the first tick later than now.
            for (tick in scheduledTicks) {
                if (tick > nowMinutes) break
                ticksToExecute.add(tick)
            }
            logDebug("TimeEvent#check#taskMutex#ticksMutex#end#forloopcheck (nowMinutes=$nowMinutes)")
        }

        // 取得所有 commodity
        val commodityValidTimeWithConfigs = ticksToExecute
            .flatMap { tick -> scheduledValidTimesMap.getOrDefault(tick, emptySet()) }

        // Both branches read only due entries; times in later minutes stay scheduled.
        if (commodityValidTimeWithConfigs.isNotEmpty()) {
            val (expiredTimeList, others) = commodityValidTimeWithConfigs.partition {
                it.timeType == TimeType.EXPIRED
            }

            // 一般通知
            if (others.isNotEmpty()) {
                logDebug("TimeEvent#check#taskMutex#safeNotifyListener#start (nowMinutes=$nowMinutes)")
                // Non-expiry events are only queued here; delivery happens later in the notify
                // coroutine, outside taskMutex.
                safeNotifyListener(others)
                logDebug("TimeEvent#check#taskMutex#safeNotifyListener#end (nowMinutes=$nowMinutes)")
            }

            // 處理到期商品
            if (expiredTimeList.isNotEmpty()) {
                logDebug("TimeEvent#check#taskMutex#resetExpiredValidTime#start (nowMinutes=$nowMinutes)")
                // Expired items are fetched again; the new times are scheduled at ticks later than
                // nowMinutes, so they are not removed below.
                resetExpiredValidTime(nowMinutes, expiredTimeList)
                logDebug("TimeEvent#check#taskMutex#resetExpiredValidTime#end (nowMinutes=$nowMinutes)")
            }
        }

        // 移除已處理的 tick
        ticksMutex.withLock {
            logDebug("TimeEvent#check#taskMutex#ticksMutex#start#removeAll (nowMinutes=$nowMinutes)")
            // Only the executed minutes are removed; ticks added during this check are all later
            // than nowMinutes, so they stay.
            scheduledTicks.removeAll(ticksToExecute)
            logDebug("TimeEvent#check#taskMutex#ticksMutex#end#removeAll (nowMinutes=$nowMinutes)")
        }
        ticksToExecute.forEach {
            // Drops the entry sets for the executed minutes, including the ones just delivered.
            scheduledValidTimesMap.remove(it)
        }
        logDebug("TimeEvent#check#taskMutex#end (nowMinutes=$nowMinutes)")
    }

    /**
     * 取得新的到期時間，並執行後續操作
     *
     * @param expiredTimeInMinutes 到期時間
     *
     * @param commodityValidTimeWithConfigs 已到期的商品設定
     */
    private suspend fun resetExpiredValidTime(
        expiredTimeInMinutes: Long,
        commodityValidTimeWithConfigs: List<CommodityValidTimeWithConfig>,
    ) {
        // Groups the expired items by runtime class, fetches fresh valid times for each group, and
        // passes the results to dealWithNewExpiredTime; on failure it retries one minute later.
        logDebug("TimeEvent#resetExpiredValidTime#start")
        // 將不同的商品逐一配對對應的 args
        val args = commodityValidTimeWithConfigs
            .groupBy {
                // The map produced here goes straight to the Map overload of getLatestValidTime.
                it.commodityValidTime::class
            }
            .mapValues { (clazz, list) ->
                list.map {
                    // Uses commKey as the target, which matches the key the valid time was stored
                    // under.
                    CommodityValidTimeArgument(
                        typeKClass = clazz,
                        target = it.commodityValidTime.commKey,
                    )
                }
            }
        // 取得新的到期時間
        logDebug("TimeEvent#resetExpiredValidTime#getLatestValidTime#start")
        // On failure these items are scheduled again for the next minute, as their tick is
        // removed after this check.
        val result = getLatestValidTime(args)
        logDebug("TimeEvent#resetExpiredValidTime#getLatestValidTime#end")
        // nowMinutes is used as the last expired minute, so new times are compared with the minute
        // being checked.
        result
            .onSuccess { newExpiredTimeList ->
                val dedupedNewExpiredTime = newExpiredTimeList.toSet()
                // 將新到期時間與舊的對應起來
                val newCommodityValidTimeWithConfigs = dedupedNewExpiredTime
                    .mapNotNull { newExpiredTime ->
                        val oldValidTimeWithConfigList = commodityValidTimeWithConfigs
                            .groupBy({
                                it.commodityValidTime::class
                            }, {
                                it
                            })[newExpiredTime::class]
                        // A new time whose class matches none of the expired items gives null and
                        // is dropped.
                        oldValidTimeWithConfigList?.let { nnOldValidTimeWithConfigList ->
                            val newExpiredTimeInMinutes = floorToMinutes(newExpiredTime.expiredTime)
                            // Every old entry with the same commKey is copied with the new valid
                            // time, keeping its config and timeType (EXPIRED here).
                            val newValidTimeWithConfigList =
                                nnOldValidTimeWithConfigList.filter {
                                    it.commodityValidTime.commKey == newExpiredTime.commKey
                                }.map {
                                    it.copy(
                                        commodityValidTime = newExpiredTime,
                                    )
                                }
                            // Paired with its new minute; the pairs are then grouped by that
                            // minute into one list per minute.
                            Pair(newExpiredTimeInMinutes, newValidTimeWithConfigList)
                        }
                    }
                    .groupBy { it.first }
                    .mapValues { (_, value) ->
                        value.flatMap {
                            it.second
                        }
                    }

                logDebug("TimeEvent#resetExpiredValidTime#getLatestValidTime#dealWithNewExpiredTime#start")
                // Each group is compared with nowMinutes to decide between retrying, skipping and
                // refreshing.
                dealWithNewExpiredTime(
                    lastExpiredTimeInMinutes = expiredTimeInMinutes,
                    commodityValidTimeWithConfigGroup = newCommodityValidTimeWithConfigs,
                )
                logDebug("TimeEvent#resetExpiredValidTime#getLatestValidTime#dealWithNewExpiredTime#end")
            }
            .onFailure {
                // The same items go to minute nowMinutes+1, so the fetch is retried on the next
                // minute's check.
                cacheValidTimeInScheduledMap(commodityValidTimeWithConfigs, expiredTimeInMinutes + 1)
            }
        logDebug("TimeEvent#resetExpiredValidTime#end")
    }

    /**
     * Groups the argument list by type and hands it to the Map overload.
     */
    private suspend fun getLatestValidTime(
        arguments: List<CommodityValidTimeArgument>,
    ): Result<List<CommodityValidTime>> {
        // 將每個商品分離
        val separateCommodityValidTimeArgumentGroups = arguments
            .groupBy {
                it.typeKClass
            }

        // Calls the overload that fetches all type groups in parallel.
        return getLatestValidTime(separateCommodityValidTimeArgumentGroups)
    }

    /**
     * The latest valid times of the [target] commodities of one type, fetched past every cache.
     */
    private suspend fun deferredWithKey(
        typeKClass: KClass<out CommodityValidTime>,
        target: Set<String>
    ): Result<List<AdditionalInformation>> = targetGetter.getTarget(
        key = typeKClass.informationKey(),
        keyNamePath = CommodityValidTime.KEY_NAME_PATH,
        value = JSONArray(target).toString(),
        processingSteps = listOf(),
        strategy = NON_CACHE_STRATEGY
    )

    /**
     * A group without targets has nothing to fetch.
     */
    private fun deferredWithoutKey(): Result<List<AdditionalInformation>> = Result.success(emptyList())

    /**
     * Fetches the additional information of every commodity type group in parallel and
     * returns the valid times of all groups as one list; any failing group fails the whole result.
     */
    private suspend fun getLatestValidTime(
        groupArguments: Map<KClass<out CommodityValidTime>, List<CommodityValidTimeArgument>>
    ): Result<List<CommodityValidTime>> {
        // Each group becomes one request with its deduplicated targets.
        logDebug("TimeEvent#getLatestValidTime#start")
        return runCatching {
            logDebug("TimeEvent#getLatestValidTime#runCatching#start")
            // coroutineScope waits for every async; if one throws, the others are cancelled and
            // runCatching turns the exception into a failure.
            val awaitAllResult = coroutineScope {
                logDebug("TimeEvent#getLatestValidTime#coroutineScope#start")
                val deferredList = groupArguments
                    .map { (typeKClass, targetArgumentList) ->
                        logDebug("TimeEvent#getLatestValidTime#coroutineScope#map#start (typeKClass=$typeKClass)")
                        // Duplicate targets within a type are sent only once.
                        val target = targetArgumentList.map { it.target }.toSet()
                        val deferred = if (target.isEmpty()) {
                            // awaitAll starts the lazy deferreds, so the groups are still fetched
                            // in parallel.
                            async(start = CoroutineStart.LAZY) {
                                deferredWithoutKey()
                            }
                        } else {
                            async(start = CoroutineStart.LAZY) {
                                deferredWithKey(
                                    typeKClass = typeKClass,
                                    target = target
                                )
                            }
                        }
                        logDebug("TimeEvent#getLatestValidTime#coroutineScope#map#end (typeKClass=$typeKClass)")
                        deferred
                    }
                logDebug("TimeEvent#getLatestValidTime#coroutineScope#awaitAll#start")
                // Results come back in the same order as the groups in groupArguments.
                deferredList.awaitAll().also {
                    logDebug("TimeEvent#getLatestValidTime#coroutineScope#awaitAll#end")
                    logDebug("TimeEvent#getLatestValidTime#coroutineScope#end")
                }
            }
            // A failed group's getOrThrow fails the whole list, even when other groups succeeded.
            awaitAllResult.mapIndexed { index, result ->
                logDebug("TimeEvent#getLatestValidTime#awaitAllResult#map${index}#start")
                result.getOrThrow().filterIsInstance<CommodityValidTime>().also {
                    logDebug("TimeEvent#getLatestValidTime#awaitAllResult#map${index}#end")
                }
            }.flatten().also {
                logDebug("TimeEvent#getLatestValidTime#runCatching#end")
            }
        }.also {
            logDebug("TimeEvent#getLatestValidTime#end")
        }
    }

    /**
     * Handles each group of valid times keyed by its latest time in minutes.
     * A group at the last expired time is only rescheduled one minute later, an earlier
     * group is skipped, and a later group is cleared, cached again, rescheduled and notified.
     */
    private suspend fun dealWithNewExpiredTime(
        lastExpiredTimeInMinutes: Long,
        commodityValidTimeWithConfigGroup: Map<Long, List<CommodityValidTimeWithConfig>>
    ) {
        // Example with last = 100: a group at 100 is moved to 101, a group at 99 is skipped and
        // not rescheduled, and a group at 160 is refreshed and delivered.
        logDebug("TimeEvent#dealWithNewExpiredTime#start")
        for ((latestTime, commodityValidTimeWithConfigs) in commodityValidTimeWithConfigGroup) {
            // The server still reports the same expiry minute, so it is asked again one minute
            // later.
            if (latestTime == lastExpiredTimeInMinutes) {
                cacheValidTimeInScheduledMap(commodityValidTimeWithConfigs, latestTime + 1)
                continue
            }
            // Times earlier than the checked minute are dropped; only a debug warning is logged.
            if (latestTime < lastExpiredTimeInMinutes) {
                if (IntegrationEnvironment.isDebug) {
                    InternalLog.w(
                        InternalLogTag.AdditionalInformation.TimeEventManager.MarketDataCacheValid,
                        "Get latestTime: $latestTime early before last expiredTime: $lastExpiredTimeInMinutes"
                    )
                }
                continue
            }
            // The refresh order is: clear memory, clear other repositories, delete Room rows,
            // cache in memory, insert into Room, update the per-type entry, reschedule, notify.
            val commodityValidTimes = commodityValidTimeWithConfigs.map { it.commodityValidTime }.toSet()
            val cacheKeys = commodityValidTimes.map { it.asKey() }
            // Stale memory entries go first, so lookups cannot return the old time.
            clearInvalidTimeInMemory(cacheKeys)
            logDebug("TimeEvent#dealWithNewExpiredTime#clearValidTimeAboutPersistent#start")
            // Runs once per entry, so the same key may be cleared several times.
            for (commodityValidTimeWithConfig in commodityValidTimeWithConfigs) {
                val key = commodityValidTimeWithConfig.config.typeKClass.informationKey()
                clearDataInOtherRepositoryWhenValidTimeInvalid(key)
            }
            logDebug("TimeEvent#dealWithNewExpiredTime#clearValidTimeAboutPersistent#end")
            logDebug("TimeEvent#dealWithNewExpiredTime#clearInvalidTimeInPersistent#start")
            // Old rows are deleted before the new ones are inserted for the same targets.
            clearInvalidTimeInPersistent(cacheKeys)
            logDebug("TimeEvent#dealWithNewExpiredTime#clearInvalidTimeInPersistent#end")
            // The new values replace the old ones under the same CacheKey.
            cacheValidTimeInMemory(commodityValidTimes)
            logDebug("TimeEvent#dealWithNewExpiredTime#cacheValidTimeInPersistent#start")
            cacheValidTimeInPersistent(commodityValidTimes)
            logDebug("TimeEvent#dealWithNewExpiredTime#cacheValidTimeInPersistent#end")
            // Takes part in the per-type earliest-expiry comparison.
            commodityValidTimes.onNewData()
            // Only the first two components are taken, so each entry schedules all four time types
            // of its new value.
            for ((time, config) in commodityValidTimeWithConfigs) {
                scheduleCommodityValidTime(time, config)
            }
            logDebug("TimeEvent#dealWithNewExpiredTime#notifyListener#start")
            // These entries keep timeType EXPIRED, so listeners get onExpire carrying the new
            // valid time.
            safeNotifyListener(commodityValidTimeWithConfigs)
            logDebug("TimeEvent#dealWithNewExpiredTime#notifyListener#end")
        }
        logDebug("TimeEvent#dealWithNewExpiredTime#end")
    }

    /**
     * Queues the items and starts a notify job unless one is still running.
     */
    private fun safeNotifyListener(commodityValidTimeWithConfigs: List<CommodityValidTimeWithConfig>) {
        // Items are queued before the job is checked, so a running job can still pick them up.
        notifyQueue.addAll(commodityValidTimeWithConfigs)
        val notifyJob = notifyJob
        // A running job works through the queue, so a second one is not started.
        if (notifyJob != null && notifyJob.isActive) {
            logDebug("notifyListener#return")
            return
        }
        // Errors are only logged; an item whose delivery threw stays in the queue for the next
        // job.
        this.notifyJob = coroutineScope.launch {
            try {
                notifyListener()
            } catch (e: Throwable) {
                logDebug("notifyListener error: ${e.stackTraceToString()}")
            }
        }
    }

    /**
     * Walks the queue in order, delivering each item first to every non-filter listener and then
     * to that commodity's listeners.
     */
    private suspend fun notifyListener() {
        logDebug("TimeEvent#notifyListener#start")
        // The queue iterator is weakly consistent, so items added during the walk may be delivered
        // in the same pass.
        val iterator = notifyQueue.iterator()
        while (iterator.hasNext()) {
            logDebug("TimeEvent#notifyListener#while#start")
            val targetValue = iterator.next()
            // The listener list is copied under taskMutex and the callbacks run after the lock is
            // released, so a callback that subscribes or unsubscribes does not wait on this
            // coroutine.
            val nonFilterSnapshot = taskMutex.withLock { nonFilterListeners.toList() }

            // 一般 Listener
            for (temp in nonFilterSnapshot) {
                val listener = temp
                logDebug("TimeEvent#notifyListener#nonFilter#listener-${listener.hashCode()}#notifyListenerByType#start")
                notifyListenerByType(targetValue, listener)
                logDebug("TimeEvent#notifyListener#nonFilter#listener-${listener.hashCode()}#notifyListenerByType#end")
            }

            // 找有訂閱過的商品
            val listeners: List<TimeEventListener>? =
                taskMutex.withLock { listenerMap[targetValue.commodityValidTime.asKey()]?.toList() }
            // The lookup key uses the value's runtime class and commKey, so it matches a subscribe
            // only when the KClass map gave that same class.
            listeners?.forEach { temp ->
                val listener = temp
                logDebug("TimeEvent#notifyListener#subscribed#listener-${listener.hashCode()}#notifyListenerByType#start")
                notifyListenerByType(targetValue, listener)
                logDebug("TimeEvent#notifyListener#subscribed#listener-${listener.hashCode()}#notifyListenerByType#end")
            }
            // The item is removed only after all listeners have returned; if a callback throws,
            // the item stays in the queue.
            iterator.remove()
            logDebug("TimeEvent#notifyListener#while#end")
        }
        logDebug("TimeEvent#notifyListener#end")
    }

    /**
     * Sends one event to one listener, passing the config's typeKClass together with the valid
     * time.
     */
    private suspend fun notifyListenerByType(
        commodityValidTimeWithConfig: CommodityValidTimeWithConfig,
        listener: TimeEventListener,
    ) {
        // Each TimeType maps to exactly one callback.
        when (commodityValidTimeWithConfig.timeType) {
            TimeType.OPEN -> {
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onOpen#start")
                listener.onOpen(
                    commodityValidTimeWithConfig.config.typeKClass,
                    commodityValidTimeWithConfig.commodityValidTime
                )
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onOpen#end")
            }
            TimeType.CLOSE -> {
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onClose#start")
                listener.onClose(
                    commodityValidTimeWithConfig.config.typeKClass,
                    commodityValidTimeWithConfig.commodityValidTime
                )
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onClose#end")
            }
            TimeType.LIQUIDATION -> {
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onLiquidate#start")
                listener.onLiquidate(
                    commodityValidTimeWithConfig.config.typeKClass,
                    commodityValidTimeWithConfig.commodityValidTime
                )
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onLiquidate#end")
            }
            TimeType.EXPIRED -> {
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onExpire#start")
                listener.onExpire(
                    commodityValidTimeWithConfig.config.typeKClass,
                    commodityValidTimeWithConfig.commodityValidTime
                )
                logDebug("TimeEvent#notifyListenerByType#listener-${listener.hashCode()}#onExpire#end")
            }
        }
    }

    /**
     * Missing keys are ignored.
     */
    private fun clearInvalidTimeInMemory(cacheKeys: List<CacheKey>) {
        cacheKeys.forEach { commodityValidTimeMap.remove(it) }
    }

    /**
     * Keyed through asKey(), so a later value for the same class and commKey overwrites the
     * earlier one.
     */
    private fun cacheValidTimeInMemory(commodityValidTimeSet: Set<CommodityValidTime>) {
        commodityValidTimeSet.forEach { commodityValidTime ->
            commodityValidTimeMap[commodityValidTime.asKey()] = commodityValidTime
        }
    }

    /**
     * NonCancellable lets the deletions finish even if the caller is cancelled partway through.
     */
    private suspend fun clearInvalidTimeInPersistent(cacheKeys: List<CacheKey>) {
        logDebug("TimeEvent#clearInvalidTimeInPersistent#start")
        withContext(NonCancellable) {
            logDebug("TimeEvent#clearInvalidTimeInPersistent#withContext#start")
            // The config is looked up per key, so keys of different types delete their own rows.
            cacheKeys.forEach { cacheKey ->
                val config = configHelper.getConfigByKey(cacheKey.typeKClass.informationKey())

                // 快取資料主動清除
                logDebug("TimeEvent#clearInvalidTimeInPersistent#withContext#deleteTargets#start")
                // The row is matched on the same type, version, columns and key path that the
                // query and insert use.
                cacheDatabase.localCacheDao().deleteTarget(
                    typeName = config.typeName,
                    version = config.version,
                    columnNamesString = valueConverter.parseToString(config.columnNames),
                    keyNamePathString = valueConverter.parseToString(CommodityValidTime.KEY_NAME_PATH),
                    value = cacheKey.target,
                    processingStepsString = processingStepConverter.parseToString(emptyList())
                )
                logDebug("TimeEvent#clearInvalidTimeInPersistent#withContext#deleteTargets#end")
            }
            logDebug("TimeEvent#clearInvalidTimeInPersistent#withContext#end")
        }
        logDebug("TimeEvent#clearInvalidTimeInPersistent#end")
    }

    /**
     * 如果商品過了 invalid 時間則清除其他 repository 相關資訊
     */
    private suspend fun clearDataInOtherRepositoryWhenValidTimeInvalid(
        key: InformationKey
    ) {
        // A key without a repository is skipped; otherwise all eight clear hooks get every
        // ClearType.
        commodityValidTimeInvalidRepositoryProvider.getRepository(key)?.let { repo ->
            val clearTypes = ClearType.values().toList()
            repo.onClearAll(key, clearTypes)
            repo.onClearTarget(key, clearTypes)
            repo.onClearMultiple(key, clearTypes)
            repo.onClearOtherQuery(key, clearTypes)
            repo.onClearPreviousAll(key, clearTypes)
            repo.onClearPreviousTarget(key, clearTypes)
            repo.onClearPreviousMultiple(key, clearTypes)
            repo.onClearPreviousOtherQuery(key, clearTypes)
        }
    }

    /**
     * Writes one Room row per valid time, with its parser's raw form as rawValue, and runs to
     * completion under NonCancellable.
     */
    private suspend fun cacheValidTimeInPersistent(
        commodityValidTimeSet: Set<CommodityValidTime>
    ) {
        logDebug("TimeEvent#cacheValidTimeInPersistent#start")
        withContext(NonCancellable) {
            logDebug("TimeEvent#cacheValidTimeInPersistent#withContext#start")
            val targets = commodityValidTimeSet.map { commodityValidTime ->
                val commodityValidTimeConfig = configHelper.getConfigByKey(
                    commodityValidTime::class.informationKey()
                )
                LocalCacheTarget(
                    typeName = commodityValidTimeConfig.typeName,
                    dataVersion = commodityValidTimeConfig.version,
                    columnNames = commodityValidTimeConfig.columnNames,
                    keyNamePath = CommodityValidTime.KEY_NAME_PATH,
                    value = commodityValidTime.commKey,
                    processingSteps = emptyList(),
                    rawValue = commodityValidTimeConfig.parser.toOrigin(commodityValidTime)
                )
            }.toTypedArray()
            logDebug("TimeEvent#cacheValidTimeInPersistent#withContext#insertTarget#start")
            // All rows go in one insert call; an empty set passes an empty array.
            cacheDatabase.localCacheDao().insertTarget(*targets)
            logDebug("TimeEvent#cacheValidTimeInPersistent#withContext#insertTarget#end")
            logDebug("TimeEvent#cacheValidTimeInPersistent#withContext#end")
        }
        logDebug("TimeEvent#cacheValidTimeInPersistent#end")
    }

    /**
     * The default current minute is read when the call is made, and the same value is used for all
     * four types.
     */
    private suspend fun scheduleCommodityValidTime(
        commodityValidTime: CommodityValidTime,
        config: AdditionalInformationConfig,
        currentTimeInMinutes: Long = floorToMinutes(timeProvider.utcTime().timeInMillis)
    ) {
        filterOrCacheValidTimeInScheduledMap(
            commodityValidTime,
            config,
            TimeType.OPEN,
            currentTimeInMinutes
        )

        filterOrCacheValidTimeInScheduledMap(
            commodityValidTime,
            config,
            TimeType.CLOSE,
            currentTimeInMinutes
        )

        filterOrCacheValidTimeInScheduledMap(
            commodityValidTime,
            config,
            TimeType.LIQUIDATION,
            currentTimeInMinutes
        )

        filterOrCacheValidTimeInScheduledMap(
            commodityValidTime,
            config,
            TimeType.EXPIRED,
            currentTimeInMinutes
        )
    }

    /**
     * Files one time of a valid time under its minute, but only if that minute is later than the
     * current one.
     */
    private suspend fun filterOrCacheValidTimeInScheduledMap(
        commodityValidTime: CommodityValidTime,
        config : AdditionalInformationConfig,
        timeType: TimeType,
        currentTimeInMinutes:Long
    ){
        // Chooses the field that matches the TimeType.
        val times = when(timeType){
            TimeType.CLOSE -> commodityValidTime.closeTime
            TimeType.OPEN -> commodityValidTime.openTime
            TimeType.LIQUIDATION -> commodityValidTime.liquidateTime
            TimeType.EXPIRED -> commodityValidTime.expiredTime
        }
        val timeInMilliseconds = times
        val timeInMinutes = floorToMinutes(timeInMilliseconds)
        // Strictly later: if the current minute is 100, a time in minute 100 is dropped and one in
        // minute 101 is kept.
        if(timeInMinutes > currentTimeInMinutes){
            val validTimes = ticksMutex.withLock {
                logDebug("TimeEvent#filterOrCacheValidTimeInScheduledMap#ticksMutex#scheduledValidTimesMap_getOrPut#start")
                // The tick is added and the list sorted only for a new minute; check and
                // getDelayTimeInMillis depend on that order.
                val validTimes = scheduledValidTimesMap.getOrPut(timeInMinutes){
                    scheduledTicks.add(timeInMinutes)
                    scheduledTicks.sort()
                    mutableSetOf()
                }
                logDebug("TimeEvent#filterOrCacheValidTimeInScheduledMap#ticksMutex#scheduledValidTimesMap_getOrPut#end")
                validTimes
            }
            // Added after ticksMutex is released; data-class equality keeps an identical entry
            // from being added twice.
            validTimes.add(
                CommodityValidTimeWithConfig(
                    commodityValidTime = commodityValidTime,
                    config = config,
                    timeType = timeType
                )
            )
        }else{
            logDebug("TimeEvent#filterOrCacheValidTimeInScheduledMap#filterInvalidEvent")
        }
    }

    /**
     * Unlike filterOrCacheValidTimeInScheduledMap, this does no future check; the retries use it
     * to put items at a chosen minute such as now+1.
     */
    private suspend fun cacheValidTimeInScheduledMap(
        commodityValidTimeWithConfigs: List<CommodityValidTimeWithConfig>,
        timeInMinutes: Long
    ) {
        val validTimes =  ticksMutex.withLock {
            logDebug("TimeEvent#cacheValidTimeInScheduledMap#ticksMutex#scheduledValidTimesMap_getOrPut#start")
            val validTimes = scheduledValidTimesMap.getOrPut(timeInMinutes){
                scheduledTicks.add(timeInMinutes)
                scheduledTicks.sort()
                mutableSetOf()
            }
            logDebug("TimeEvent#cacheValidTimeInScheduledMap#ticksMutex#scheduledValidTimesMap_getOrPut#end")
            validTimes
        }
        // Identical entries merge into the set.
        validTimes.addAll(commodityValidTimeWithConfigs)
    }

    /**
     * Messages are built by the callers even when debug logging is off.
     */
    private fun logDebug(msg : String){
        if(IntegrationEnvironment.isDebug){
            InternalLog.d(
                tag = InternalLogTag.AdditionalInformation.TimeEventManager.Implement,
                msg = msg
            )
        }
    }

    /**
     * Returns the live list itself, not a copy.
     */
    @VisibleForTesting
    internal fun getNonFilterSubscribers(): List<TimeEventListener> = nonFilterListeners

    /**
     * @see TimeEventManagerImpl.subscribe
     */
    @VisibleForTesting
    internal fun getSubscribers(cacheKey : CacheKey) : List<TimeEventListener> =
        listenerMap[cacheKey] ?: emptyList()

    /**
     * Gives the memory-cached value for the key, or null.
     */
    @VisibleForTesting
    internal fun getCommodityValidTimeMemoryCacheByKey(key:CacheKey) = commodityValidTimeMap[key]

    /**
     * Exposes the live queue.
     */
    @VisibleForTesting
    internal fun getNotifyQueue() = notifyQueue as Queue<CommodityValidTimeWithConfig>

    /**
     * After cancellation, checkJob is no longer active, so the next subscribe starts a new loop.
     */
    @VisibleForTesting
    internal fun stopScheduleJob(){
        checkJob?.cancel()
    }

    /**
     * The live, sorted list of minutes.
     */
    @VisibleForTesting
    internal fun getScheduledTicks(): List<Long> = scheduledTicks

    /**
     * convert [commodityValidTime] to [CacheKey]
     */
    private fun CommodityValidTime.asKey()= CacheKey(
        typeKClass = this::class,
        target = commKey
    )

    /**
     * Same fields as the CacheKey, copied into a CommodityValidTimeArgument.
     */
    private fun asArgument(cacheKey: CacheKey)= CommodityValidTimeArgument(
        typeKClass = cacheKey.typeKClass,
        target = cacheKey.target
    )

    /**
     * TimeUnit truncates, so 59999 ms is minute 0 and 60000 ms is minute 1.
     */
    private fun floorToMinutes(millis:Long):Long{
        return TimeUnit.MILLISECONDS.toMinutes(millis)
    }

    /**
     * From each type in the batch, only the value with the smallest expiredTime is passed on.
     */
    private fun Iterable<CommodityValidTime>.onNewData() {
        groupBy { it::class }
            .forEach { (typeKClass, sameTypeValidTimes) ->
                sameTypeValidTimes.minByOrNull { it.expiredTime }?.let {
                    it.onNewData(typeKClass)
                }
            }
    }

    /**
     * Keeps the earliest expiring valid time of each type under the non-filter target.
     */
    private fun CommodityValidTime.onNewData(typeKClass: KClass<out CommodityValidTime>? = null) {
        // The per-type key uses the internal target "non_filter_default_target", which the
        // database and remote steps skip.
        val validTime = this
        val key = CacheKey(typeKClass ?: validTime::class, "non_filter_default_target")
        val cached = commodityValidTimeMap[key]
        if (cached != null) {
            // Replaced only by a strictly earlier expiry; with cached 500 and new 500, the cached
            // value stays.
            if (cached.expiredTime > validTime.expiredTime) {
                commodityValidTimeMap[key] = validTime
            }
            return
        }
        commodityValidTimeMap[key] = validTime
    }

    /**
     * 商品交易資訊
     * Cache key resolved from [InformationKey] and target.
     */
    data class CacheKey(
        val typeKClass : KClass<out CommodityValidTime>,
        val target : String
    )

    /**
     * Input for the batch fetch of fresh valid times; instances are grouped by typeKClass.
     */
    private data class CommodityValidTimeArgument(
        val typeKClass : KClass<out CommodityValidTime>,
        val target : String
    )

    /**
     * Equality covers all three fields, which the scheduled sets use to skip duplicates.
     */
    data class CommodityValidTimeWithConfig(
        val commodityValidTime: CommodityValidTime,
        val config: AdditionalInformationConfig,
        val timeType: TimeType
    )

    /**
     * filterOrCacheValidTimeInScheduledMap maps each value to one time field and
     * notifyListenerByType to one callback.
     */
    enum class TimeType {
        OPEN,
        CLOSE,
        LIQUIDATION,
        EXPIRED
    }

}
