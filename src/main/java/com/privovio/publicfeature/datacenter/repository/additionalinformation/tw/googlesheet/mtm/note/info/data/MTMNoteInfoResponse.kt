/*
 * Holds one record of eighteen fields, all stored as String, so any numeric or time value must be
 * parsed by the caller.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.info.data

/**
 * As a data class, equality and hashCode compare all eighteen strings by value, and copy changes
 * only the named fields.
 */
data class MTMNoteInfoResponse(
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
    val unixTimestamp: String,
)
