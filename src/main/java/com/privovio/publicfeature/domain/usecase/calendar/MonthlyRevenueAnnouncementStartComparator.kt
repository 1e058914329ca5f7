/*
 * Orders monthly revenue announcements by startTimeMillis ascending. Equal start times compare as
 * zero, so neither is placed ahead of the other.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.domain.usecase.calendar.data.Schedule

private class MonthlyRevenueAnnouncementStartComparator :
    Comparator<Schedule.MonthlyRevenueAnnouncement> {
    override fun compare(
        schedule1: Schedule.MonthlyRevenueAnnouncement,
        schedule2: Schedule.MonthlyRevenueAnnouncement
    ): Int = compareValues(schedule1.startTimeMillis, schedule2.startTimeMillis)
}
