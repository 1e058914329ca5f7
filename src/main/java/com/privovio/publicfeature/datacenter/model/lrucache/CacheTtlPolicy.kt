package com.privovio.publicfeature.datacenter.model.lrucache

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 快取 TTL (Time-To-Live) 策略物件。
 *
 * 此策略主要用於金融數據快取，特別是 ETF 每日批次數據。
 * 根據當天時間 (預設為 Taiwan Time) 動態調整快取有效期，以平衡資料新鮮度與效能。
 */
object CacheTtlPolicy {

    /**
     * 每日批次資料更新時段 - 開始小時 (24小時制)。
     */
    private const val REFRESH_WINDOW_START_HOUR = 18

    /**
     * 每日批次資料更新時段 - 開始分鐘。
     */
    private const val REFRESH_WINDOW_START_MINUTE = 0

    /**
     * 每日批次資料更新時段 - 結束小時 (24小時制)。
     * 21點 10分
     */
    private const val REFRESH_WINDOW_END_HOUR = 21

    /**
     * 每日批次資料更新時段 - 結束分鐘。
     */
    private const val REFRESH_WINDOW_END_MINUTE = 10

    /**
     * 在更新時段內的短期快取時間 (分鐘)。
     * 用於頻繁檢查是否有新數據。
     */
    private const val WINDOW_CACHE_MINUTES = 10L

    /**
     * ETF 快取 TTL 策略 (基於當天 [REFRESH_WINDOW_START_HOUR]:[REFRESH_WINDOW_START_MINUTE] ~ [REFRESH_WINDOW_END_HOUR]:[REFRESH_WINDOW_END_MINUTE]):
     * 1. 目前在時段內（含起訖時間）：[WINDOW_CACHE_MINUTES] 分鐘短期快取
     * 2. 目前在時段外：[DEFAULT_CACHE_HOURS] 小時快取
     *
     * @param now 用於計算的當前日期時間（Taiwan Calendar）。
     * @return 快取有效期毫秒數
     */
    fun activeEtfDailyBatch(now: Calendar = taiwanTime): Long {
        // 計算當天的資料更新時段窗口
        val windowStart = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_START_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // Both bounds are built on clones, so `now` is never changed, and they fall on the same
        // calendar day as `now`. For example, 18:00:00.000 to 21:10:00.000.
        val windowEnd = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis


        // Case 1: 目前在更新時段內，給予 10 分鐘短期快取，確保數據及時性
        if (now.timeInMillis in windowStart..windowEnd) {
            // The range is inclusive at both ends. At exactly 21:10:00.000 the TTL is still 10
            // minutes (600,000 ms); one millisecond later it is one hour.
            return TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {//非更新時段
            // Before 18:00 or after 21:10 the TTL is 1 hour, which is 3,600,000 ms.
            return TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
    }

    /**
     * 非更新時段使用的 TTL，小時為單位。
     */
    private const val DEFAULT_CACHE_HOURS = 1L
}
