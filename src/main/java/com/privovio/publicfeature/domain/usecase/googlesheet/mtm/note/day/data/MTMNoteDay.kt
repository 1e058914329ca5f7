/*
 * Holds one day's note entry, with the date, daily return rate and timestamp all kept as strings.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.day.data

data class MTMNoteDay(
    val date: String,
    val dailyReturnRate: String,
    val unitTimestamp: String
)
