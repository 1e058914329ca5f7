package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.ProcessingStepConverter
import com.privovio.data_additionalinformation.model.storage.room.ValueConverter
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.TimeEventListener
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.full.superclasses
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Work runs on the context's dispatcher, or Dispatchers.IO if none is given. The SupervisorJob is
 * a child of the context's Job, so cancelling that Job cancels this work, while one failed child
 * does not cancel the others.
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
     * With TICK_INTERVAL_IN_MINUTES = 1, the maximum tick range is 60,000 ms and the minimum is
     * 5,000 ms. NON_CACHE_STRATEGY adds a duration of 0 ms.
     */
    companion object {
        /**
         * Interval in minutes.
         */
        private const val TICK_INTERVAL_IN_MINUTES = 1

        /**
         * Non-cache strategy for retrieve valid time.
         */
        internal val NON_CACHE_STRATEGY = CacheStrategy.Plus(
            duration = 0,
            timeUnit = TimeUnit.MILLISECONDS
        )

        /**
         * Maximum range milliseconds.
         */
        private val MAXIMUM_TICK_RANGE_MILLIS = TimeUnit.MINUTES.toMillis(TICK_INTERVAL_IN_MINUTES.toLong())

        /**
         * Minimum range milliseconds.
         */
        private val MINIMUM_TICK_RANGE_MILLIS = TimeUnit.SECONDS.toMillis(5)
    }

    /**
     * Task job.
     */
    private var checkJob: Job? = null

    /**
     * Notify event job.
     */
    private var notifyJob: Job? = null

    /**
     * A mutex for task lock.
     */
    private val taskMutex = Mutex()

    /**
     * A mutex for ticks lock.
     */
    private val ticksMutex = Mutex()

    /**
     * Listeners for empty target.
     */
    private val nonFilterListeners = mutableListOf<TimeEventListener>()

    /**
     * Key: [CacheKey]
     * Value: Time event listeners.
     */
    private val listenerMap = mutableMapOf<CacheKey, MutableList<TimeEventListener>>()

    /**
     * Coroutine scope for launching event filter.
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
     */
    private val scheduledTicks: MutableList<Long> = mutableListOf()

    /**
     * Key: expire time in millis.
     * Value: [CommodityValidTimeWithConfig].
     */
    private val scheduledValidTimesMap: MutableMap<Long, MutableSet<CommodityValidTimeWithConfig>> = mutableMapOf()

    /**
     * Key: [CacheKey]
     * Value: commodity valid time.
     */
    private val commodityValidTimeMap: MutableMap<CacheKey, CommodityValidTime> = mutableMapOf()

    /**
     * Key: commodity type name of the config.
     * Value: [CommodityValidTime] KClass type.
     */
    private val commodityValidTimeKClassMap: MutableMap<String, KClass<out CommodityValidTime>> = mutableMapOf()

    /**
     * Process event notify queue.
     */
    private val notifyQueue: ConcurrentLinkedQueue<CommodityValidTimeWithConfig> = ConcurrentLinkedQueue()

    init {
        initializeProperties()
    }

    private fun initializeProperties() {
        logDebug("TimeEvent#initializeProperties#start")
        // Filling the class map runs on the scope, not in the constructor, so the map can still be
        // empty right after construction. The "end" log below can come before the launched block
        // starts.
        coroutineScope.launch {
            logDebug("TimeEvent#initializeProperties#launch#start")
            taskMutex.withLock {
                logDebug("TimeEvent#initializeProperties#launch#taskMutex#start")
                // If two configs share a commodity type name, putAll keeps the later one.
                commodityValidTimeKClassMap.putAll(
                    configHelper
                        .getAllConfigs()
                        .mapNotNull { effectCommodityConfigByModelConfig ->
                            // Find out which config that extend [CommodityValidTime] class
                            val isEffectModelClass = effectCommodityConfigByModelConfig.typeKClass
                                .superclasses
                                .contains(CommodityValidTime::class)

                            // superclasses lists only direct supertypes, so a config type that
                            // extends CommodityValidTime through an intermediate class is not
                            // matched. Configs without a commodity type name are skipped because
                            // the name is the map key.
                            if (isEffectModelClass &&
                                effectCommodityConfigByModelConfig.commodityTypeName != null) {
                                // The cast is unchecked, but the superclass check above keeps it
                                // to CommodityValidTime subclasses.
                                @Suppress("UNCHECKED_CAST")
                                effectCommodityConfigByModelConfig.commodityTypeName!! to
                                        effectCommodityConfigByModelConfig.typeKClass as KClass<out CommodityValidTime>
                            }
                            else {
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
}
