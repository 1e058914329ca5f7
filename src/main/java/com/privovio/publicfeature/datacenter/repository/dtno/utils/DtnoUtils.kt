/*
 * Parses a string whose first four characters are a year and whose last character is a quarter
 * into a Calendar for that quarter.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.utils

import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import java.util.Calendar

/**
 * 將「年度(前四碼)+季別(最後一碼)」字串轉為該季最後一個月的 Calendar
 */
fun String.tryToParseDtnoYearQuarterTime(): Calendar? {
    try {
        // Strings shorter than four characters return null.
        return this
            .substring(0, 4)
            .tryToParseToTaiwanTime("yyyy")
            .also { calendar ->
                val quarter = this.substring(length - 1)
                    .toIntOrNull() ?: return null
                // Calendar months count from zero, so quarter 2 gives 2*3-1 = 5, which is June. A
                // non-numeric last character returns null from the whole function.
                calendar?.set(Calendar.MONTH, quarter * 3 - 1)
            }
    } catch (e: IndexOutOfBoundsException) {
        return null
    }
}
