/*
 * Room type converters that store a Calendar as its epoch-millisecond Long and rebuild it on read,
 * passing null through in both directions.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import java.util.Calendar

class CalendarConverters {

    @TypeConverter
    fun pareseCalendar(timeInMillis: Long?): Calendar? {
        return if (timeInMillis != null) {
            // getInstance uses the default time zone, so only the instant survives a round trip,
            // not the original zone.
            Calendar
                .getInstance()
                .apply {
                    this.timeInMillis = timeInMillis
                }
        } else {
            null
        }
    }

    @TypeConverter
    fun parseToLong(calendar: Calendar?): Long? {
        return calendar?.timeInMillis
    }
}
