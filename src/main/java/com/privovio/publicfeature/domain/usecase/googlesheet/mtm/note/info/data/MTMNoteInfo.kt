/*
 * Holds one MTM note record; every field is a String with no parsing or validation, so values
 * reach callers exactly as supplied.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.info.data

/**
 * Equality, hashCode and copy cover all eighteen fields, and destructuring follows declaration
 * order, so reordering fields changes what destructuring returns.
 */
data class MTMNoteInfo(
    val date: String,
    val cashBalance: String,
    val holdingsValue: String,
    val stockValue: String,
    val netAssetValue: String,
    val dailyReturn: String,
    val cumulativeReturn: String,
    val units: String,
    val unaccountedDividends: String,
    val futuresValue: String,
    val assetValue: String,
    val assetChange: String,
    val currentDrawDown: String,
    val excessReturn0050: String,
    val excessReturnIndex: String,
    val cash: String,
    val annualizedReturn: String,
    val unixTimestamp: String
)
