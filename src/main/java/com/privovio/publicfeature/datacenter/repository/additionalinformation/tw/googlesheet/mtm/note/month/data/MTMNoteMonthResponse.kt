/*
 * Holds one monthly row as raw strings, with no parsing, so number and date formats are exactly as
 * the sheet returns them.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.month.data

data class MTMNoteMonthResponse(
    /** 年月 */
    val yearAndMonth: String,

    /** 月底淨值 */
    val monthEndNetAssetValue: String,

    /** 月報酬 */
    val monthlyReturn: String,

    /** 日期轉換Unix Timestamp */
    val unitTimestamp: String
)
