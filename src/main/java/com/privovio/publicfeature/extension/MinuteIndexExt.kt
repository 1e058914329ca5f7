package com.privovio.publicfeature.extension

import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * The minute of the Taiwan day that this time (milliseconds) falls in, e.g. 09:05 gives
 * 9 * 60 + 5 = 545; ticks and candlesticks of the same minute get the same index.
 */
fun Long.getMinuteIndex(): Int {
    val calendar = getTaiwanTime(this)
    return calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
}
