/*
 * Schedules commodity time events on minute ticks and fires them when check is called with the
 * current minute. scheduledTicks holds the tick minutes, and scheduledValidTimesMap holds the
 * commodities due at each tick. check collects every due tick and sends OPEN, CLOSE and
 * LIQUIDATION entries to safeNotifyListener. It passes EXPIRED entries to resetExpiredValidTime,
 * which asks getLatestValidTime for fresh times and schedules them through dealWithNewExpiredTime,
 * or schedules the same entries for the next minute on failure. taskMutex serializes whole checks,
 * while ticksMutex guards the tick list.
 */
package com.privovio.data_additionalinformation.model.timeevent

import com.privovio.domain_additionalinformation.data.CommodityValidTime
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TimeEventManagerImpl constructor(
) : TimeEventManager {

    /**
     * Each scheduled entry carries one of these; check routes only EXPIRED to renewal and the rest
     * to notification.
     */
    enum class TimeType {
        OPEN, CLOSE, LIQUIDATION, EXPIRED,
    }

    // 供 check() 使用，只包含預約好的 tick 時間
    private val scheduledTicks = mutableListOf<Long>()

    // 紀錄每個 tick 對應的商品資訊
    private val scheduledValidTimesMap = mutableMapOf<Long, MutableSet<CommodityValidTimeWithConfig>>()

    // 互斥鎖
    private val taskMutex = Mutex()
    /**
     * taskMutex is taken first and held for the whole check; ticksMutex is taken inside it only
     * around reads and writes of scheduledTicks.
     */
    private val ticksMutex = Mutex()

    /**
     * Check current time by timeType
     * If not in active time -> do nothing
     * Else -> try to notify listener
     *
     * @param nowMinutes current time with Long type
     */
    internal suspend fun check(nowMinutes: Long) = taskMutex.withLock {
        // Steps run in a fixed order: collect due ticks, notify, renew expired entries, then
        // remove the collected ticks. Removing last means entries renewed for nowMinutes + 1 are
        // not among the ticks being removed.
        logDebug("TimeEvent#check#taskMutex#start (nowMinutes=$nowMinutes)")
        // 找出所有小於等於 nowMinutes 的 tick
        val ticksToExecute = mutableListOf<Long>()
        ticksMutex.withLock {
            logDebug("TimeEvent#check#taskMutex#ticksMutex#start#forloopcheck (nowMinutes=$nowMinutes)")
            for (tick in scheduledTicks) {
                // The early break expects scheduledTicks in ascending order. For example, with
                // ticks [5, 7, 9] and nowMinutes 7, it collects 5 and 7 and stops at 9.
                if (tick > nowMinutes) break
                ticksToExecute.add(tick)
            }
            logDebug("TimeEvent#check#taskMutex#ticksMutex#end#forloopcheck (nowMinutes=$nowMinutes)")
        }

        // 取得所有 commodity
        val commodityValidTimeWithConfigs = ticksToExecute
            .flatMap { tick -> scheduledValidTimesMap.getOrDefault(tick, emptySet()) }

        // If the due ticks map to no commodities, nothing is notified or renewed, but the ticks
        // are still removed below.
        if (commodityValidTimeWithConfigs.isNotEmpty()) {
            val (expiredTimeList, others) = commodityValidTimeWithConfigs.partition {
                it.timeType == TimeType.EXPIRED
            }

            // 一般通知
            if (others.isNotEmpty()) {
                logDebug("TimeEvent#check#taskMutex#safeNotifyListener#start (nowMinutes=$nowMinutes)")
                safeNotifyListener(others)
                logDebug("TimeEvent#check#taskMutex#safeNotifyListener#end (nowMinutes=$nowMinutes)")
            }

            // 處理到期商品
            if (expiredTimeList.isNotEmpty()) {
                logDebug("TimeEvent#check#taskMutex#resetExpiredValidTime#start (nowMinutes=$nowMinutes)")
                resetExpiredValidTime(nowMinutes, expiredTimeList)
                logDebug("TimeEvent#check#taskMutex#resetExpiredValidTime#end (nowMinutes=$nowMinutes)")
            }
        }

        // 移除已處理的 tick
        ticksMutex.withLock {
            logDebug("TimeEvent#check#taskMutex#ticksMutex#start#removeAll (nowMinutes=$nowMinutes)")
            scheduledTicks.removeAll(ticksToExecute)
            logDebug("TimeEvent#check#taskMutex#ticksMutex#end#removeAll (nowMinutes=$nowMinutes)")
        }
        // These map entries are dropped without ticksMutex; only taskMutex covers them.
        ticksToExecute.forEach {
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
        logDebug("TimeEvent#resetExpiredValidTime#start")
        // 將不同的商品逐一配對對應的 args
        val args = commodityValidTimeWithConfigs
            .groupBy {
                // Grouping by runtime class lets one lookup serve each commodity type. For
                // example, expired entries of class X with commKeys 1 and 2 become {X: [Arg(X, 1),
                // Arg(X, 2)]}.
                it.commodityValidTime::class
            }
            .mapValues { (clazz, list) ->
                list.map {
                    CommodityValidTimeArgument(
                        clazz = clazz,
                        commKey = it.commodityValidTime.commKey,
                    )
                }
            }
        // 取得新的到期時間
        logDebug("TimeEvent#resetExpiredValidTime#getLatestValidTime#start")
        // On failure these items are scheduled again for the next minute, as their tick is
        // removed after this check.
        val result = getLatestValidTime(args)
        logDebug("TimeEvent#resetExpiredValidTime#getLatestValidTime#end")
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
                        // A returned time whose class matches no expired entry yields null, and
                        // mapNotNull discards it.
                        oldValidTimeWithConfigList?.let { nnOldValidTimeWithConfigList ->
                            val newExpiredTimeInMinutes = floorToMinutes(newExpiredTime.expiredTime)
                            val newValidTimeWithConfigList =
                                nnOldValidTimeWithConfigList.filter {
                                    // Only configs with the same commKey get the new time. Each
                                    // copy keeps its other fields, such as timeType.
                                    it.commodityValidTime.commKey == newExpiredTime.commKey
                                }.map {
                                    it.copy(
                                        commodityValidTime = newExpiredTime,
                                    )
                                }
                            // Pairs are later grouped by floored minute and their lists flattened.
                            // For example, commKey 1 at 10:05:30 and commKey 2 at 10:05:10 both
                            // land in the 10:05 group.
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
                // Receives the minute that just expired along with the renewed configs keyed by
                // their new minute.
                dealWithNewExpiredTime(
                    lastExpiredTimeInMinutes = expiredTimeInMinutes,
                    commodityValidTimeWithConfigGroup = newCommodityValidTimeWithConfigs,
                )
                logDebug("TimeEvent#resetExpiredValidTime#getLatestValidTime#dealWithNewExpiredTime#end")
            }
            .onFailure {
                cacheValidTimeInScheduledMap(commodityValidTimeWithConfigs, expiredTimeInMinutes + 1)
            }
        logDebug("TimeEvent#resetExpiredValidTime#end")
    }

    private suspend fun getLatestValidTime(
        arguments: List<CommodityValidTimeArgument>,
    ): Result<List<CommodityValidTime>> {
        // 將每個商品分離
        val separateCommodityValidTimeArgumentGroups = arguments
            .groupBy {
                // The per-class map is handed to the getLatestValidTime overload that takes a map,
                // since this one takes a list.
                it.clazz
            }

        return getLatestValidTime(separateCommodityValidTimeArgumentGroups)
    }
}
