/*
 * Runs a polling coroutine that, once per cycle, takes the current UTC time floored to minutes and
 * hands it to checkTick. The wait before the next cycle is derived from scheduledTicks, a list of
 * minute values read under ticksMutex. Polling is every minute, or on a five-second floor while a
 * tick is within a minute. start launches at most one such loop, using checkJob and @Synchronized.
 * prepareCommodityValidTime fetches valid times and schedules each one only when the fetch
 * succeeds; getCacheKeyByTypeKClass resolves a key's configured commodityTypeName to a CacheKey.
 */
package com.privovio.data_additionalinformation.model.timeevent

import androidx.annotation.VisibleForTesting
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.KClassInformationKey
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TimeEventManagerImpl(
    private val coroutineScope: CoroutineScope,
    builder: Builder
) : TimeEventManager {

    companion object {
        /**
         * Used both as the offset into the current minute when a tick is near and as the fallback
         * delay when the computed wait is not positive.
         */
        private val MINIMUM_TICK_RANGE_MILLIS = TimeUnit.SECONDS.toMillis(5)
        /**
         * A tick counts as near when it is at most this far ahead of the current minute.
         */
        private val MAXIMUM_TICK_RANGE_MILLIS = TimeUnit.MINUTES.toMillis(1)
    }

    /**
     * 商品交易資訊
     *
     * @property commodityId 商品交易代號, for example: 2330
     * @property type [CommodityValidTime] 子型別
     */
    data class CacheKey(
        val type: KClass<out CommodityValidTime>,
        val commodityId: String
    )

    private val configHelper: AdditionalInformationConfigHelper = builder.configHelper

    private val timeProvider: TimeProvider = builder.timeProvider

    /**
     * 排程
     */
    private val scheduledTicks = mutableListOf<Long>()

    /**
     * Guards scheduledTicks; getDelayTimeInMillis reads the list only while holding this lock.
     */
    private val ticksMutex = Mutex()

    /**
     * Maps a config's commodityTypeName to the CommodityValidTime subtype used as CacheKey.type.
     */
    private val commodityValidTimeKClassMap: Map<String, KClass<out CommodityValidTime>> =
        builder.commodityValidTimeKClassMap

    /**
     * 用來檢查是否要觸發事件的任務
     */
    private var checkJob: Job? = null

    /**
     * 取得實際的 [CacheKey]
     *
     * @param target 商品交易代號
     * @return [CacheKey]
     */
    @Throws(IllegalArgumentException::class)
    private fun getCacheKeyByTypeKClass(key: InformationKey, target: String): CacheKey {
        // A null commodityTypeName and a name missing from commodityValidTimeKClassMap both reach
        // the run block below, so either case throws instead of returning.
        return configHelper
            .getConfigByKey(key)
            .commodityTypeName
            ?.let { commodityValidTimeKClassMap[it] }
            ?.let {
                CacheKey(
                    type = it,
                    commodityId = target
                )
            }
            ?: run {
                // Only the error message differs by key kind; both branches throw
                // IllegalArgumentException.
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
        logDebug("TimeEvent#start#start")
        // Together with @Synchronized, this check keeps concurrent start calls from launching a
        // second loop, because scheduleCheck sets checkJob before start returns.
        if (checkJob?.isActive == true) {
            logDebug("TimeEvent#start#checkJobIsActive#return")
            return
        }

        logDebug("TimeEvent#start#scheduleCheck#start")
        scheduleCheck()
        logDebug("TimeEvent#start#scheduleCheck#end")

        logDebug("TimeEvent#start#end")
    }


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

                // On failure the Result is returned unchanged and nothing is scheduled.
                if (!it.isSuccess) {
                    return@also
                }

                // Cannot throw here, because the failure case returned above.
                val validTimes = it.getOrThrow()
                for (time in validTimes) {
                    // Each valid time is scheduled with the same config passed in by the caller.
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
        logDebug("TimeEvent#scheduleCheck#start")
        // The loop runs until checkJob is cancelled; each cycle is a check followed by a delay.
        checkJob = coroutineScope.launch {
            while (isActive) {
                logDebug("TimeEvent#scheduleCheck#launch#while#start")

                val nowMinutes = timeProvider
                    .utcTime()
                    .run { floorToMinutes(timeInMillis) }.also {
                        // checkTick runs in a child coroutine, so the delay is computed without
                        // waiting for the check, and cancelling checkJob also cancels pending
                        // checks.
                        launch {
                            checkTick(it)
                        }
                    }

                logDebug("TimeEvent#scheduleCheck#launch#while#getDelayTimeInMillis#start (nowMinutes(m)=$nowMinutes)")
                val delayTimeInMillis = getDelayTimeInMillis(nowMinutes)
                logDebug("TimeEvent#scheduleCheck#launch#while#getDelayTimeInMillis#end (nowMinutes(m)=$nowMinutes, delayTimeInMillis(ms)=$delayTimeInMillis)")

                logDebug("TimeEvent#scheduleCheck#launch#while#delay#start (nowMinutes(m)=$nowMinutes, delayTimeInMillis(ms)=$delayTimeInMillis)")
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
        // nowMinutes is epoch minutes. Example: nowMinutes=100 and ticks [99,101] give
        // firstTick=101 (the first match in list order). The gap is 60000 ms, which is within
        // range, so nextTick=6000000+5000=6005000 ms; at 6001200 ms the delay is 3800. With no
        // match, nextTick is minute 101 (6060000 ms).
        logDebug("TimeEvent#getDelayTimeInMillis#start (nowMinutes(m)=$nowMinutes)")

        /**
         * 未來需要啟動的時間([scheduledTicks])中，不早於現在的第一個值
         */
        val firstTick = ticksMutex.withLock {
            logDebug("TimeEvent#getDelayTimeInMillis#ticksMutex#start (nowMinutes(m)=$nowMinutes)")
            // firstOrNull takes the first qualifying tick in list order, so a nearer tick listed
            // later is not picked.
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
            // Example: nextTick=6005000 and a current time of 6010000 give -5000, which becomes
            // 5000. So once past second five of a minute with a near tick, polling repeats every
            // five seconds.
            if (it <= 0) MINIMUM_TICK_RANGE_MILLIS // delay 小於 0 會無法 delay
            else it
        }
        logDebug("TimeEvent#getDelayTimeInMillis#start (nowMinutes(m)=$nowMinutes, afterOperatorTimeInMillis(ms)=$afterOperatorTimeInMillis, delayTimeInMillis(ms)=$delayTimeInMillis)")

        return delayTimeInMillis
    }
}
