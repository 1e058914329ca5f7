/*
 * Orders any Schedule, of whichever subtype, by startTimeMillis ascending, so mixed schedule kinds
 * can be sorted together.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.domain.usecase.calendar.data.Schedule

private class SuspendTradeStartComparator : Comparator<Schedule> {
    override fun compare(
        schedule1: Schedule,
        schedule2: Schedule
    ): Int = compareValues(schedule1.startTimeMillis, schedule2.startTimeMillis)
}
