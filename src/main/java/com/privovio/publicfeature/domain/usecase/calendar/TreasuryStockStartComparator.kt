/*
 * Orders the use case's internal treasury schedules by startTimeInMillis ascending; a negative
 * result means the first schedule starts earlier.
 */
package com.privovio.publicfeature.domain.usecase.calendar

private class TreasuryStockStartComparator :
    Comparator<GetCommodityCalendarEventUseCase.InternalTreasurySchedule> {
    override fun compare(
        schedule1: GetCommodityCalendarEventUseCase.InternalTreasurySchedule,
        schedule2: GetCommodityCalendarEventUseCase.InternalTreasurySchedule
    ): Int = compareValues(
        schedule1.startTimeInMillis,
        schedule2.startTimeInMillis
    )
}
