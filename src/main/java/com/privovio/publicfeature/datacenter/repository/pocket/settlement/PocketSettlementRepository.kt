/*
 * Reads the settlement time from remote config on every access and returns it as a Calendar set to
 * that hour and minute of the current day, with seconds and milliseconds zeroed.
 */
package com.privovio.publicfeature.datacenter.repository.pocket.settlement

import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getPocketSettlementExecuteTime
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * 口袋證券交割相關設定
 */
interface PocketSettlementRepository {
    /**
     * 今日的扣款結算時間；設定無法解析時丟出例外
     */
    val settlementExecuteTime: SettlementExecuteTime

    data class SettlementExecuteTime(val executeTime: Calendar)
}

/**
 * 扣款結算時間取自遠端設定 pocketSettlementExecuteTime（台北時間 "HH:mm"），套用在今天的日期上。
 */
class PocketSettlementRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager
) : PocketSettlementRepository {
    override val settlementExecuteTime: PocketSettlementRepository.SettlementExecuteTime
        get() {
            // E.g. " 13:30 " trims and splits into 13 and 30; a missing colon or non-digit text
            // throws before any Calendar is built.
            val (hour, minute) = remoteConfigManager.getPocketSettlementExecuteTime().trim()
                .split(":").map { it.toInt() }
            // Rejects out-of-range values such as "24:00" with IllegalArgumentException.
            require(hour in 0..23 && minute in 0..59)
            val calendar = getTaiwanTime(System.currentTimeMillis()).apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return PocketSettlementRepository.SettlementExecuteTime(calendar)
        }
}
