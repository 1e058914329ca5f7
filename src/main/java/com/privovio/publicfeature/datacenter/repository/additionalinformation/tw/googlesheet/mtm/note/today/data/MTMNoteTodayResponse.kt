package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.today.data

/**
 * One trade row of today's sheet; every cell is kept as the sheet's text.
 */
data class MTMNoteTodayResponse(
    val date: String,
    val code: String,
    val name: String,
    val transactionType: String,
    val shares: String,
    val unitPrice: String,
    val unixTimestamp: String
)
