/*
 * Holds the parsed asset value, which is null when the cell was absent or not numeric.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.yesterday.data

data class MTMNoteYesterdayResponse(
    val assetValue: Long?
)
