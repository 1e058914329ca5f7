package com.privovio.publicfeature.datacenter.repository.cmreach.clock

internal interface CmReachClock {
    /** 更新伺服器偏差 */
    fun update(serverTimeMs: Long, deviceNowMs: Long = System.currentTimeMillis())

    /** 還原上次存的 offset（尚未呼叫 update() 時才生效） */
    fun restoreIfNotUpdated(offsetMs: Long)

    /** 目前的 offset (serverNowMs - deviceNowMs) */
    fun offsetMs(): Long

    /** 取得校正後的伺服器時間 */
    fun nowMs(): Long

    /** 計算指定時間戳的台北日期字串（yyyyMMdd 格式） */
    fun taiwanDateString(timeMs: Long = nowMs()): String
}
