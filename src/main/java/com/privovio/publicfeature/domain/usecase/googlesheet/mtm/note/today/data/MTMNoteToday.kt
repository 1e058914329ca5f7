/*
 * Domain model holding one MTM note row, with every column kept as a String.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.today.data

data class MTMNoteToday(
    val date: String,
    val code: String,
    val name: String,
    val transactionType: String,
    val shares: String,
    val unitPrice: String,
    val unixTimestamp: String
)
