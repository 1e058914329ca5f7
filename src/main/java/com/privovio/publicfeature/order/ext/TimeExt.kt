/*
 * Checks whether this Calendar has the same year and day-of-year as the one getTaipeiTime returns.
 */
package com.privovio.publicfeature.order.ext

import com.privovio.publicfeature.extension.getTaipeiTime
import java.util.Calendar

fun Calendar.isToday(): Boolean {
    val taipeiCalendar = getTaipeiTime()
    return (taipeiCalendar.get(Calendar.DAY_OF_YEAR) == this.get(Calendar.DAY_OF_YEAR)) &&
        (taipeiCalendar.get(Calendar.YEAR) == this.get(Calendar.YEAR))
}
