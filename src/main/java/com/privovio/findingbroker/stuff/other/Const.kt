/*
 * Shared constants: storage-permission request codes, the default locale, an auth error code,
 * table and chart counts, and a double tolerance.
 */
package com.privovio.findingbroker.stuff.other

import java.util.Locale

object Const {
    const val RETRY_REQUEST_WRITE_EXTERNAL_STORAGE = 55689
    const val FIRST_REQUEST_WRITE_EXTERNAL_STORAGE = 55688

    /**
     * A getter, so it reads DEFAULT_LOCALE at call time, after that field has been initialised.
     */
    val defaultLocale
        get() = DEFAULT_LOCALE
    val DEFAULT_LOCALE: Locale = Locale.TAIWAN

    //判斷 error code
    const val AUTH_ERROR = 101

    //螢幕上每個table細節的顯示出來的行數
    const val DEFAULT_TABLE_ROW_COUNT = 60

    //chart default count
    const val DEFAULT_CHART_DATA_COUNT = 120

    const val ACCEPTABLE_DOUBLE_DEVIATION = 0.0001
}
