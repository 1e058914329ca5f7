/*
 * Schedules commodity valid times by whole minute and hands the due ones to listeners. Subscribers
 * go either into a non-filter list or into a listener map keyed by valid-time class and target.
 * Each emission of filterMapFlow rebuilds the minute ticks, adds the future times chosen for those
 * keys, then runs handleDelayTimeUp. That method drains every tick at or before the current minute
 * into notifyQueue and the per-type cache, then re-arms itself for the next tick or a fallback
 * period. A one-thread executor started in initialize empties notifyQueue into onTimeUp at a fixed
 * rate.
 */
package com.privovio.data_additionalinformation.model.timeevent

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.model.TimeEventListener
import com.privovio.domain_additionalinformation.model.log.InternalLog
import com.privovio.domain_additionalinformation.model.log.InternalLogTag
import com.privovio.integration.model.IntegrationEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.collections.emptyList
import kotlin.reflect.KClass

class TimeEventManagerImpl : TimeEventManager {

    companion object

    /**
     * Valid times that are due and waiting to be notified
     */
    private val notifyQueue = ConcurrentLinkedQueue<CommodityValidTimeWithConfig>()
    /**
     * Lateinit and assigned only in initialize, so initialize must run before anything reads it.
     */
    private lateinit var scheduledNotifyExecutor : ScheduledExecutorService

    /**
     * Guards scheduledTicks and scheduledValidTimesMap, which are plain collections used from
     * different coroutines; all shown reads and writes of them take this lock apart from
     * getScheduledTicks.
     */
    private val ticksMutex = Mutex()

    // Scheduled ticks in minutes, sorted ascending.
    private val scheduledTicks = mutableListOf<Long>()

    /**
     * Maps a whole-minute tick to that minute's due entries; a key is added only together with its
     * tick and removed together with it, so the key set matches scheduledTicks.
     */
    private val scheduledValidTimesMap = mutableMapOf<Long,MutableSet<CommodityValidTimeWithConfig>>()

    /**
     * all subscribers
     */
    private val nonFilterListeners = CopyOnWriteArrayList<TimeEventListener>()
    /**
     * Listeners that carry a TimeEventBaseKey, grouped by the CacheKey from asKey; each list is a
     * CopyOnWriteArrayList so iteration during concurrent subscribe or unSubscribe does not throw.
     */
    private val listenerMap = ConcurrentHashMap<CacheKey ,MutableList<TimeEventListener>>()

    /**
     * save subscribable target
     */
    private val commodityValidTimeMap = ConcurrentHashMap<CacheKey,CommodityValidTime>()

    /**
     * CheckExecutorJob
     */
    private var checkJob:Job?=null

    /**
     * current time offset
     */
    private val timeOffsetHandler = Handler(Looper.getMainLooper())
    /**
     * Added to the system clock by getCurrTime, so handleDelayTimeUp works out due ticks and
     * delays on the shifted clock.
     */
    private var timeOffset: Long = 0

    @OptIn(ExperimentalStdlibApi::class)
    override fun initialize(context: Context, scope: CoroutineScope) {
        scheduledNotifyExecutor = Executors.newScheduledThreadPool(1)

        // Runs first with no delay, then every scheduledDelayPeriod in scheduledThreadTime units:
        // 10,000 ms in debug, one minute otherwise. onTimeUp is called on every run, with an empty
        // list when nothing was queued.
        scheduledNotifyExecutor.scheduleAtFixedRate(
            Runnable {
                val list = mutableListOf<CommodityValidTimeWithConfig>()
                // Polls until the queue looks empty; entries added by handleDelayTimeUp during the
                // loop are taken now if seen, otherwise on the next run.
                while (notifyQueue.isNotEmpty()) {
                    notifyQueue.poll()?.run {
                        list.add(this)
                    }
                }
                logDebug("onTimeUp${list}")
                onTimeUp(list)
            },
            0,
            scheduledDelayPeriod,
            scheduledThreadTime
        )

        scope.launch {
            filterMapFlow
                .collect{
                    // Empty emissions are ignored, so the running check job stays in place.
                    if(it.isEmpty()) return@collect
                    // The check job is cancelled before the ticks are rebuilt; handleDelayTimeUp
                    // at the end starts a new one.
                    stopScheduleJob()
                    ticksMutex.withLock {
                        logDebug("TimeEvent#initialize#filterMapFlow#scheduledTicks_entries#start")
                        // Rebuilds the tick list from the map keys and sorts it, keeping it
                        // ascending for the firstOrNull checks in handleDelayTimeUp.
                        scheduledTicks.clear()
                        scheduledValidTimesMap.entries.forEach {
                            scheduledTicks.add(it.key)
                        }
                        scheduledTicks.sort()
                        logDebug("TimeEvent#initialize#filterMapFlow#scheduledTicks_entries#end")
                    }
                    // Inside mapNotNull, `it` still names the emitted map, because the lambda
                    // parameter is called listener. Every pair holds the map's entry for this key,
                    // so the result is that entry when the list has at least one Basic or Merge
                    // listener, and null otherwise.
                    CacheKey@for(key in listenerMap.keys){
                        val listeners = listenerMap[key] ?: continue
                        val filterId = listeners
                            .mapNotNull {listener ->
                                when(listener){
                                    is BasicTimeEventListener->{
                                        val cacheKey = listener.getCacheKey()
                                        val clazz = cacheKey[TimeEventBaseKey::class] as? TimeEventBaseKey
                                        val filterCache = it[key]
                                        (clazz?.filterId to filterCache)
                                    }
                                    is MergeTimeEventListener ->{
                                         val cacheKeys = listener.getCacheKey()
                                         val clazz = cacheKeys[TimeEventBaseKey::class] as? TimeEventBaseKey
                                         val filterCache = it[key]
                                         (clazz?.filterId to filterCache)
                                    }
                                    else -> null
                                }
                            }.maxByOrNull {
                                it.first
                            }?.second
                        filterId?.let {
                            // Only times later than the current minute are kept.
                            filterOrCacheValidTimeInScheduledMap(
                                commodityValidTime = it.commodityValidTime,
                                config = it.config,
                                timeType = it.timeType,
                                currentTimeInMinutes = floorToMinutes(System.currentTimeMillis())
                            )
                        }

                    }
                    // Runs once the ticks are rebuilt and the new entries cached, draining
                    // anything due and arming the next check.
                    handleDelayTimeUp()
                }
        }

    }

    /**
     * Only DefaultTimeEventListener and TimeEventProxyListener are handled; any other
     * BasicTimeEventListener is neither stored nor given the first onTimeUp call. One without a
     * TimeEventBaseKey goes to nonFilterListeners, otherwise into listenerMap under asKey(); a
     * repeated subscribe never adds it twice.
     */
    override fun subscribe(listener: BasicTimeEventListener) {
        when(listener){
            is DefaultTimeEventListener<*>,is TimeEventProxyListener ->{
                val cacheKey = listener.getCacheKey()
                val clazz = cacheKey[TimeEventBaseKey::class]
                if(null == clazz) {
                    if(!nonFilterListeners.contains(listener))
                        nonFilterListeners.add(listener)
                }else {
                    // compute runs atomically per key, so two subscribers for the same new key end
                    // up in one list instead of each creating one.
                    listenerMap.compute(listener.asKey()) { _, list ->
                        (list ?: CopyOnWriteArrayList<TimeEventListener>()).also {
                            if(!it.contains(listener))
                                it.add(listener)
                        }
                    }
                }
                // The new listener is notified at once with a null argument, before any tick
                // fires.
                onTimeUp(listener,null)
            }
        }
    }

    /**
     * Stored only when its cache key has a TimeEventBaseKey, and all merge listeners of one
     * valid-time class share an entry, since their asKey target is always DEFAULT_COMMODITY_KEY.
     * onTimeUp(listener, null) is called whether or not it was stored.
     */
    override fun subscribe(listener: MergeTimeEventListener) {
        val cacheKeys = listener.getCacheKey()
        cacheKeys[TimeEventBaseKey::class]?.let {
            listenerMap.compute(listener.asKey()) { _, existing ->
                (existing ?: CopyOnWriteArrayList<TimeEventListener>()).also {list->
                    if(!list.contains(listener))
                        list.add(listener)
                }
            }
        }
        onTimeUp(listener,null)
    }

    override fun unSubscribe(listener: BasicTimeEventListener) {
        // Removed from nonFilterListeners whatever its type; listenerMap is touched only for the
        // two handled types that carry a TimeEventBaseKey.
        nonFilterListeners.remove(listener)

        when(listener){
            is DefaultTimeEventListener<*>,is TimeEventProxyListener ->{
                val cacheKey = listener.getCacheKey()
                cacheKey[TimeEventBaseKey::class]?.let {
                    val subscribeKey = listener.asKey()
                    // Returning null from computeIfPresent removes the key, so no empty list stays
                    // behind after the last listener leaves.
                    listenerMap.computeIfPresent(subscribeKey) { _, list ->
                        list.remove(listener)
                        if(list.isEmpty()) null else list
                    }
                }
            }
        }
    }

    override fun unSubscribe(listener: MergeTimeEventListener) {
        val cacheKeys = listener.getCacheKey()
        cacheKeys[TimeEventBaseKey::class]?.let {
            val subscribeKey = listener.asKey()
            // As above, the entry is removed once its list is empty.
            listenerMap.computeIfPresent(subscribeKey) { _, list ->
                list.remove(listener)
                if(list.isEmpty()) null else list
            }
        }
    }

    /**
     * Files one valid time under the minute of the field picked by timeType, only when that minute
     * is strictly after currentTimeInMinutes. Example: a time of 125,000 ms floors to minute 2;
     * with current minute 2 it is dropped, with minute 1 it goes under tick 2.
     */
    private suspend fun filterOrCacheValidTimeInScheduledMap(
        commodityValidTime: CommodityValidTime,
        config : AdditionalInformationConfig,
        timeType: TimeType,
        currentTimeInMinutes:Long
    ){
        val times = when(timeType){
            TimeType.CLOSE -> commodityValidTime.closeTime
            TimeType.OPEN -> commodityValidTime.openTime
            TimeType.LIQUIDATION -> commodityValidTime.liquidateTime
            TimeType.EXPIRED -> commodityValidTime.expiredTime
        }
        val timeInMilliseconds = times
        val timeInMinutes = floorToMinutes(timeInMilliseconds)
        if(timeInMinutes > currentTimeInMinutes){
            val validTimes = ticksMutex.withLock {
                logDebug("TimeEvent#filterOrCacheValidTimeInScheduledMap#ticksMutex#scheduledValidTimesMap_getOrPut#start")
                // A new minute adds its tick and re-sorts; an existing minute reuses its set,
                // where an equal CommodityValidTimeWithConfig is not added twice.
                val validTimes = scheduledValidTimesMap.getOrPut(timeInMinutes){
                    scheduledTicks.add(timeInMinutes)
                    scheduledTicks.sort()
                    mutableSetOf()
                }
                validTimes.add(
                    CommodityValidTimeWithConfig(
                        commodityValidTime = commodityValidTime,
                        config = config,
                        timeType = timeType
                    )
                )
                logDebug("TimeEvent#filterOrCacheValidTimeInScheduledMap#ticksMutex#scheduledValidTimesMap_getOrPut#end")
                validTimes
            }
        }else{
            logDebug("TimeEvent#filterOrCacheValidTimeInScheduledMap#filterInvalidEvent")
        }
    }

    /**
     * Same bucketing for a batch under a given minute, without checking that the minute lies in
     * the future.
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
            validTimes.addAll(commodityValidTimeWithConfigs)
            logDebug("TimeEvent#cacheValidTimeInScheduledMap#ticksMutex#scheduledValidTimesMap_getOrPut#end")
            validTimes
        }
    }

    private fun logDebug(msg : String){
        // Log calls only happen when IntegrationEnvironment.isDebug, but string templates at call
        // sites are still built first.
        if(IntegrationEnvironment.isDebug){
            InternalLog.d(
                tag = InternalLogTag.AdditionalInformation.TimeEventManager.Implement,
                message = msg
            )
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    @VisibleForTesting
    internal fun getNonFilterSubscribers(): List<TimeEventListener> = nonFilterListeners

    /**
     * @see TimeEventManagerImpl.subscribe
     */
    @VisibleForTesting
    internal fun getSubscribers(cacheKey : CacheKey) : List<TimeEventListener> =
        listenerMap[cacheKey] ?: emptyList()

    @VisibleForTesting
    internal fun getCommodityValidTimeMemoryCacheByKey(key:CacheKey) = commodityValidTimeMap[key]

    @VisibleForTesting
    internal fun getNotifyQueue() = notifyQueue as Queue<CommodityValidTimeWithConfig>

    @VisibleForTesting
    internal fun stopScheduleJob(){
        // Nothing is rescheduled until handleDelayTimeUp runs again.
        checkJob?.cancel()
    }

    @VisibleForTesting
    internal fun getScheduledTicks(): List<Long> = scheduledTicks

    /**
     * Each call cancels the previous job and launches a new one on Dispatchers.Default in its own
     * scope, not the scope given to initialize. Under ticksMutex it pops due ticks off the front
     * of the sorted list and gathers their entries.
     */
    private fun handleDelayTimeUp(){
        checkJob?.cancel()
        checkJob = CoroutineScope(Dispatchers.Default).launch {
            val now = floorToMinutes(getCurrTime())
            val timeUpData = mutableSetOf<CommodityValidTimeWithConfig>()

            ticksMutex.withLock {
                logDebug("TimeEvent#handleDelayTimeUp#ticksMutex#start")
                // Relies on ascending order: the loop stops at the first future tick. Example:
                // ticks [5, 7, 12] with now 7 drain 5 and 7 and leave [12].
                while(scheduledTicks.firstOrNull()?.let{ it <= now }==true){
                    scheduledTicks.firstOrNull()?.also {
                        logDebug("TimeEvent#handleDelayTimeUp#ticksMutex#groupingTicks")
                        scheduledValidTimesMap[it]?.let {
                            timeUpData.addAll(it)
                        }
                        scheduledValidTimesMap[it]?.clear()
                        scheduledValidTimesMap.remove(it)
                        scheduledTicks.remove(it)
                    }
                }
                logDebug("TimeEvent#handleDelayTimeUp#ticksMutex#end")
            }

            logDebug("onTimeUp begin Data ${timeUpData.size}")
            // Due entries wait here until the executor's next run passes them to onTimeUp.
            notifyQueue.addAll(timeUpData)

            // Per valid-time class only the entry with the smallest expiredTime is passed on to
            // the cache.
            val mergeData = timeUpData.groupBy { it.commodityValidTime::class }
                .values
                .map { validTimes ->
                    validTimes.minBy { it.commodityValidTime.expiredTime }.commodityValidTime
                }
            onNewData(mergeData)

            logDebug("onTimeUp end Data")

            // With nothing scheduled, the next check falls back to now plus checkTimePeriod,
            // floored to minutes and no earlier than the next minute.
            val nextTick = ticksMutex.withLock { scheduledTicks.firstOrNull() }?:run{
                logDebug("CheckLater 6h")
                maxOf(
                    floorToMinutes(
                        getCurrTime() + checkTimePeriod
                    ),
                    now + 1
                )
            }

            logDebug("TimeEvent#handleDelayTimeUp#ticksMutex#setCheckJob#")
            // The delay runs from the offset clock to the start of nextTick, e.g. tick 1010 waits
            // 60,600,000 ms minus the current time; the recursive call then replaces checkJob.
            if(nextTick>now){
                checkJob = CoroutineScope(Dispatchers.Default).launch {
                    delay(nextTick.millis-getCurrTime())
                    handleDelayTimeUp()
                }
            }

        }
    }

    /**
     * get current time
     */
    private fun getCurrTime(): Long {
        return System.currentTimeMillis()+timeOffset
    }

    /**
     * convert [commodityValidTime] to [CacheKey]
     */
    private fun asKey(commodityValidTime: CommodityValidTime)= CacheKey(
        typeKClass = commodityValidTime::class,
        target = commodityValidTime.commKey
    )

    private fun asArgument(cacheKey: CacheKey)= CommodityValidTimeArgument(
        typeKClass = cacheKey.typeKClass,
        target = cacheKey.target
    )

    /**
     * Truncates, e.g. 119,999 ms gives minute 1, so all instants in one minute share a tick.
     */
    private fun floorToMinutes(millis:Long):Long{
        return TimeUnit.MILLISECONDS.toMinutes(millis)
    }

    /**
     * Groups by runtime class and forwards the earliest expiring valid time of each group, passing
     * its class as the cache key type.
     */
    private fun onNewData(validTimes: Iterable<CommodityValidTime>) {
        validTimes.groupBy { it::class }
            .forEach { (typeKClass, sameTypeValidTimes) ->
                sameTypeValidTimes.minByOrNull { it.expiredTime }?.let {
                    onNewData(it, typeKClass)
                }
            }
    }

    /**
     * Keeps the earliest expiring valid time of each type under the non-filter target.
     */
    private fun onNewData(validTime: CommodityValidTime, typeKClass: KClass<out CommodityValidTime>? = null) {
        // One fixed target gives one cached value per valid-time class. Example: a cached
        // expiredTime of 500 is replaced by 400 but kept against 600 or an equal 500.
        val key = CacheKey(typeKClass ?: validTime::class, "non_filter_default_target")
        val cached = commodityValidTimeMap[key]
        if (cached != null) {
            if (cached.expiredTime > validTime.expiredTime) {
                commodityValidTimeMap[key] = validTime
            }
            return
        }
        commodityValidTimeMap[key] = validTime
    }

    /**
     * Data-class equality on type and target makes it the key of listenerMap and
     * commodityValidTimeMap.
     */
    data class CacheKey(
        val typeKClass : KClass<out CommodityValidTime>,
        val target : String
    )

    private data class CommodityValidTimeArgument(
        val typeKClass : KClass<out CommodityValidTime>,
        val target : String
    )

    /**
     * Data-class equality over all three fields decides duplicates in the per-minute sets.
     */
    data class CommodityValidTimeWithConfig(
        val commodityValidTime: CommodityValidTime,
        val config: AdditionalInformationConfig,
        val timeType: TimeType
    )

    /**
     * Selects which of the four timestamps filterOrCacheValidTimeInScheduledMap schedules.
     */
    enum class TimeType {
        OPEN,
        CLOSE,
        LIQUIDATION,
        EXPIRED
    }

}

/**
 * Read on each access, so the unit depends on IntegrationEnvironment when initialize schedules the
 * executor.
 */
private val scheduledThreadTime: TimeUnit
    get() = if(IntegrationEnvironment.isDebug) TimeUnit.MILLISECONDS else TimeUnit.MINUTES

private val scheduledDelayPeriod: Long
    get() = if(IntegrationEnvironment.isDebug) 10000 else 1

/**
 * Fallback wait when no tick is scheduled: 5 seconds for debug UAT, 1 minute for debug PROD, 10
 * minutes in all other cases.
 */
private val checkTimePeriod: Long
    get() = when{
        (IntegrationEnvironment.environment == IntegrationEnvironment.UAT) && IntegrationEnvironment.isDebug -> TimeUnit.SECONDS.toMillis(5)
        (IntegrationEnvironment.environment == IntegrationEnvironment.PROD) && IntegrationEnvironment.isDebug -> TimeUnit.MINUTES.toMillis(1)
        else -> TimeUnit.MINUTES.toMillis(10)
    }

/**
 * Treats the receiver as minutes, e.g. 2.millis is 120,000.
 */
private val Long.millis :Long get(){
    return TimeUnit.MINUTES.toMillis(this)
}

/**
 * Type comes from the listener's valid-time class, target from its commodityKey, or an empty
 * target when it has no TimeEventBaseKey.
 */
private fun TimeEventListener.asKey() :TimeEventManagerImpl.CacheKey{
    val eventKey = getCacheKey()[TimeEventBaseKey::class] as? TimeEventBaseKey
    return TimeEventManagerImpl.CacheKey(
        typeKClass = getCommodityValidTimeClazz(),
        target = eventKey?.commodityKey.orEmpty()
    )
}

/**
 * Every merge listener of one class maps to the same key.
 */
private fun MergeTimeEventListener.asKey() :TimeEventManagerImpl.CacheKey{
    return TimeEventManagerImpl.CacheKey(
        typeKClass = getCommodityValidTimeClazz(),
        target = DEFAULT_COMMODITY_KEY
    )
}

/**
 * Runs action on the receiver; an Exception is rethrown when BuildConfig.BUILD_TYPE is "debug" and
 * swallowed otherwise, while an Error is not caught.
 */
inline fun <T> T.suppressExecution(action: T.() -> Unit) {
    try {
        action()
    } catch (e: Exception) {
        if (BuildConfig.BUILD_TYPE == "debug") {
            throw e
        }
    }
}
