package com.privovio.publicfeature.extension

import com.privovio.publicfeature.utils.android.extension.TAIWAN_TIME_ZONE
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import java.util.TimeZone

/**
 * 目前的台北時間 (same as utils' [getTaiwanTime])
 */
fun getTaipeiTime(): Calendar = getTaiwanTime()

/**
 * 將 [timeInMillis] 轉為台北時間
 */
fun getTaipeiTime(timeInMillis: Long): Calendar = getTaiwanTime(timeInMillis)

/**
 * 台北時區 (utils' [TAIWAN_TIME_ZONE])
 */
val taipeiTimeZone: TimeZone = TAIWAN_TIME_ZONE
