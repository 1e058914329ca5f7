/*
 * Holds one MTM note part row in domain form, with every value kept as the unparsed string the
 * repository supplied.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.part.data

data class MTMNotePart(
    val tradeDate: String,
    val code: String,
    val name: String,
    val shares: String,
    val costPrice: String,
    val marketPrice: String,
    val priceDifferenceReturn: String,
    val expenditureAmount: String,
    val recoveryAmount: String,
    val amountReturn: String,
    val unixTimestamp: String,
)
