/*
 * Orders share transfer schedules ascending by their timeInMillis field, not by a startTimeMillis
 * field. Equal times compare as zero.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.domain.usecase.calendar.data.Schedule

private class ShareTransferStartComparator : Comparator<Schedule.ShareTransferStart> {
    override fun compare(
        schedule1: Schedule.ShareTransferStart,
        schedule2: Schedule.ShareTransferStart
    ): Int {
        return compareValues(
            schedule1.timeInMillis,
            schedule2.timeInMillis
        )
    }
}
