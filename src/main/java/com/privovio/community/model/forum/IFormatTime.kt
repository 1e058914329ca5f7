package com.privovio.community.model.forum

import java.util.Calendar
import java.util.Date

/**
 * Formats a time as text, either as it is or relative to now ("3 分鐘前").
 */
interface IFormatTime {
    fun getDiffTimeText(nowMilliTime: Long, milliTime: Long, formatPattern: String?): String

    fun getDiffTimeText(nowDate: Date, targetDate: Date, formatPattern: String?): String

    fun getDiffTimeText(nowCal: Calendar, targetCal: Calendar, formatPattern: String?): String

    fun getTimeText(targetDate: Date, formatPattern: String?): String

    fun getTimeText(targetCal: Calendar, formatPattern: String?): String

    fun getTimeText(targetMillis: Long, formatPattern: String?): String
}
