/*
 * Wraps an epoch-millisecond instant that prints as a yyyyMMdd day in TAIWAN_TIME_ZONE, with a
 * deprecated parser from that form and plus/minus operators on the raw milliseconds. Formatting
 * and parsing share one SimpleDateFormat per thread, built on first use, because SimpleDateFormat
 * instances hold mutable state and must not be shared across threads.
 */
package com.privovio.publicfeature.datacenter.repository.dtno

import com.privovio.publicfeature.utils.android.extension.TAIWAN_TIME_ZONE
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A date held in milliseconds, shown as yyyyMMdd
 */
class DataDate(val timeInMillis: Long) {
    override fun toString(): String {
        return formatter.format(timeInMillis)
    }

    companion object {

        private val formatterThreadLocal: ThreadLocal<SimpleDateFormat> by lazy {
            ThreadLocal<SimpleDateFormat>()
        }

        private val formatter: SimpleDateFormat
            get() {
                // Returns this thread's cached formatter, or creates, stores and returns one, so
                // each thread builds it at most once.
                return formatterThreadLocal.get()?:run {
                    SimpleDateFormat("yyyyMMdd", Locale.TAIWAN).apply {
                        timeZone = TAIWAN_TIME_ZONE
                    }.also {
                        formatterThreadLocal.set(it)
                    }
                }
            }

        /**
         * 從給定的日期字串（yyyyMMdd）轉換為此 DataDate 的轉換函數，它可能會成功將字串解析為數據日期。
         * @param date 用《年月日》表示的字串
         * @return 解析失敗時為 null
         */
        @Deprecated(message = "Use tryToParseToDate or tryToParseToTaiwanTime instead", replaceWith = ReplaceWith("date.tryToParseToTaiwanTime(\"yyyyMMdd\")"))
        fun parse(date: String): DataDate? {
            // Any exception, including a failed parse, yields null, and a null Date also yields
            // null.
            return try {
                formatter.parse(date)?.time?.let {
                    DataDate(it)
                }
            } catch (exception: Throwable){
                null
            }
        }
    }
}

/**
 * Shifts by raw milliseconds with no calendar arithmetic; for example, minus 86,400,000 gives the
 * instant exactly 24 hours earlier.
 */
operator fun DataDate.minus(timeInMillis: Long): DataDate = DataDate(this.timeInMillis - timeInMillis)

operator fun DataDate.plus(timeInMillis: Long): DataDate = DataDate(this.timeInMillis + timeInMillis)
