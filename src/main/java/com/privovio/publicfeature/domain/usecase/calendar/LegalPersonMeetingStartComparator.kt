/*
 * Orders legal person meetings by startTimeMillis ascending: compare returns a negative value when
 * the first starts earlier and zero for equal times.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.domain.usecase.calendar.data.Schedule

private class LegalPersonMeetingStartComparator : Comparator<Schedule.LegalPersonMeeting> {

    override fun compare(
        schedule1: Schedule.LegalPersonMeeting,
        schedule2: Schedule.LegalPersonMeeting
    ): Int =
        compareValues(
            schedule1.startTimeMillis,
            schedule2.startTimeMillis
        )
}
