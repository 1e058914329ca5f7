/*
 * Data holder whose four fields, timestamp included, are all strings.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.deposit.data

data class MTMNoteDeposit(
    val date: String,
    val depositAndWithdrawal: String,
    val total: String,
    val unixTimestamp: String
)
