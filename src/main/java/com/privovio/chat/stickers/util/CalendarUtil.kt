package com.privovio.chat.stickers.util

import java.util.Calendar
import java.util.TimeZone

/**
 * 給的時區,這邊只是用基準0的UTC時間
 */
const val TIME_ZONE_ID = "GMT+0"

/**
 * Get unix time
 *
 * @return Calendar
 */
internal fun getUnixTime(): Calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE_ID))
