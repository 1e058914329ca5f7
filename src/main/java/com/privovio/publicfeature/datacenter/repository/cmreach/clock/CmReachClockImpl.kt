/*
 * Keeps a server-minus-device offset so that nowMs() returns device time corrected to server time,
 * and formats timestamps as Taipei yyyyMMdd dates. update() and restoreIfNotUpdated() share one
 * lock, so a restored offset never replaces one set by update().
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.clock

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import java.util.Locale

/**
 * CmReachClock 的實作。
 */
internal class CmReachClockImpl : CmReachClock {
    // hasUpdated：update() 後設為 true，防止 restoreIfNotUpdated() 覆蓋剛取得的時間
    @Volatile private var hasUpdated = false

    // 伺服器偏差 = serverNowMs - deviceNowMs，初始值 0 代表裝置時鐘準確
    @Volatile private var offsetMs: Long = 0L

    @Synchronized
    override fun update(serverTimeMs: Long, deviceNowMs: Long) {
        // For example, server 1_000_500 and device 1_000_000 give an offset of 500, so nowMs()
        // adds 500 ms.
        offsetMs = serverTimeMs - deviceNowMs
        hasUpdated = true
    }

    @Synchronized
    override fun restoreIfNotUpdated(offsetMs: Long) {
        if (hasUpdated) return
        this.offsetMs = offsetMs
    }

    override fun offsetMs(): Long = offsetMs

    override fun nowMs(): Long = System.currentTimeMillis() + offsetMs

    override fun taiwanDateString(timeMs: Long): String {
        val cal = timeMs.taiwanTime
        // Calendar months start at zero, hence the +1; Locale.US keeps the digits ASCII.
        return String.format(
            Locale.US,
            "%04d%02d%02d",
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        )
    }
}
