package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.model.log.InternalLog
import com.privovio.domain_additionalinformation.model.log.InternalLogTag
import com.privovio.integration.model.IntegrationEnvironment
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// This file holds one section of the TimeEventManagerImpl class. It covers how expired
// time groups are handled and how the notify listener is started safely. The members
// below are declared in the other sections of the class:
//   private suspend fun notifyListener()
//   private fun clearInvalidTimeInMemory(cacheKeys: List<CacheKey>)
//   private fun cacheValidTimeInMemory(commodityValidTimeSet: Set<CommodityValidTime>)
//   private suspend fun clearInvalidTimeInPersistent(cacheKeys: List<CacheKey>)
//   private suspend fun clearDataInOtherRepositoryWhenValidTimeInvalid(key: InformationKey)
//   private suspend fun cacheValidTimeInPersistent(commodityValidTimeSet: Set<CommodityValidTime>)
//   private suspend fun scheduleCommodityValidTime(time: CommodityValidTime, config: AdditionalInformationConfig, timeInMinutes: Long = ...)
//   private suspend fun cacheValidTimeInScheduledMap(commodityValidTimeWithConfigs: List<CommodityValidTimeWithConfig>, timeInMinutes: Long)
//   fun logDebug(message: String)
//   private fun CommodityValidTime.asKey(): CacheKey
//   private fun Iterable<CommodityValidTime>.onNewData()
//   private fun CommodityValidTime.onNewData(typeKClass: KClass<out CommodityValidTime>)
//   class CommodityValidTimeWithConfig
class TimeEventManagerImpl(

    /**
     * 執行通知所使用的coroutine scope
     */
    private val coroutineScope: CoroutineScope
) : TimeEventManager {

    /**
     * 執行通知的coroutine
     */
    private var notifyJob: Job? = null

    /**
     * notify執行的佇列，先做併發保護
     */
    private val notifyQueue = ConcurrentLinkedQueue<CommodityValidTimeWithConfig>()

    /**
     * Handles each group of valid times keyed by its latest time in minutes.
     * A group at the last expired time is only rescheduled one minute later, an earlier
     * group is skipped, and a later group is cleared, cached again, rescheduled and notified.
     */
    private suspend fun dealWithNewExpiredTime(
        lastExpiredTimeInMinutes: Long,
        commodityValidTimeWithConfigGroup: Map<Long, List<CommodityValidTimeWithConfig>>
    ) {
        logDebug("TimeEvent#dealWithNewExpiredTime#start")
        for ((latestTime, commodityValidTimeWithConfigs) in commodityValidTimeWithConfigGroup) {
            if (latestTime == lastExpiredTimeInMinutes) {
                // A group whose latest time equals the last expired time is not reprocessed; it is
                // only rescheduled for the following minute, e.g. 600 becomes 601.
                cacheValidTimeInScheduledMap(commodityValidTimeWithConfigs, latestTime + 1)
                continue
            }
            // A group older than the last expired time is dropped without clearing or notifying,
            // and the warning is only logged in debug builds.
            if (latestTime < lastExpiredTimeInMinutes) {
                if (IntegrationEnvironment.isDebug) {
                    InternalLog.w(
                        InternalLogTag.AdditionalInformation.TimeEventManager.MarketDataCacheValid,
                        "Get latestTime: $latestTime early before last expiredTime: $lastExpiredTimeInMinutes"
                    )
                }
                continue
            }
            // The set drops duplicate valid times, so each cache key is cleared and cached once.
            val commodityValidTimes = commodityValidTimeWithConfigs.map { it.commodityValidTime }.toSet()
            val cacheKeys = commodityValidTimes.map { it.asKey() }
            clearInvalidTimeInMemory(cacheKeys)
            logDebug("TimeEvent#dealWithNewExpiredTime#clearValidTimeAboutPersistent#start")
            // This loop runs over the list, not the set, so a config type that appears more than
            // once clears its other repository data more than once.
            for (commodityValidTimeWithConfig in commodityValidTimeWithConfigs) {
                val key = commodityValidTimeWithConfig.config.typeKClass.informationKey()
                clearDataInOtherRepositoryWhenValidTimeInvalid(key)
            }
            logDebug("TimeEvent#dealWithNewExpiredTime#clearValidTimeAboutPersistent#end")
            logDebug("TimeEvent#dealWithNewExpiredTime#clearInvalidTimeInPersistent#start")
            clearInvalidTimeInPersistent(cacheKeys)
            logDebug("TimeEvent#dealWithNewExpiredTime#clearInvalidTimeInPersistent#end")
            cacheValidTimeInMemory(commodityValidTimes)
            logDebug("TimeEvent#dealWithNewExpiredTime#cacheValidTimeInPersistent#start")
            cacheValidTimeInPersistent(commodityValidTimes)
            logDebug("TimeEvent#dealWithNewExpiredTime#cacheValidTimeInPersistent#end")
            // New data is emitted after the memory and persistent caches are updated, and before
            // rescheduling and notifying.
            commodityValidTimes.onNewData()
            for ((time, config) in commodityValidTimeWithConfigs) {
                scheduleCommodityValidTime(time, config)
            }
            logDebug("TimeEvent#dealWithNewExpiredTime#notifyListener#start")
            safeNotifyListener(commodityValidTimeWithConfigs)
            logDebug("TimeEvent#dealWithNewExpiredTime#notifyListener#end")
        }
        logDebug("TimeEvent#dealWithNewExpiredTime#end")
    }

    /**
     * Queues the items and starts a notify job unless one is still running.
     */
    private fun safeNotifyListener(commodityValidTimeWithConfigs: List<CommodityValidTimeWithConfig>) {
        // Items are always added to the queue, even when a notify job is already active and no new
        // job is started.
        notifyQueue.addAll(commodityValidTimeWithConfigs)
        // A local copy lets the null check and the isActive check read the same Job, because a
        // mutable property cannot be smart cast.
        val notifyJob = notifyJob
        if (notifyJob != null && notifyJob.isActive) {
            logDebug("notifyListener#return")
            return
        }
        this.notifyJob = coroutineScope.launch {
            try {
                notifyListener()
            } catch (e: Throwable) {
                logDebug("notifyListener error: ${e.stackTraceToString()}")
            }
        }
    }
}
