/*
 * Orders financial statement announcements by startTimeMillis ascending via compareValues. For
 * example, 100 against 200 gives a negative result, which places 100 first.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.domain.usecase.calendar.data.Schedule

private class FinancialStatementAnnouncementStartComparator :
    Comparator<Schedule.FinancialStatementAnnouncement> {
    override fun compare(
        schedule1: Schedule.FinancialStatementAnnouncement,
        schedule2: Schedule.FinancialStatementAnnouncement
    ): Int = compareValues(
        schedule1.startTimeMillis,
        schedule2.startTimeMillis
    )
}
