/*
 * Sorts calendar events by time, earliest first.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.domain.usecase.calendar.data.CalendarEvent

class CalendarEventTimeComparator : Comparator<CalendarEvent> {
    override fun compare(o1: CalendarEvent, o2: CalendarEvent): Int {
        // Equal times compare as 0, so a stable sort keeps their input order.
        return compareValues(o1.timeInMillis, o2.timeInMillis)
    }
}
