/*
 * Holds one deposit record, every field a String: date, deposit-or-withdrawal amount, total and
 * the converted date.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.deposit.data

data class MTMNoteDepositResponse(
    /**
     * 日期
     */
    val date: String,
    /**
     * 入金出金
     */
    val depositAndWithdrawal: String,
    val total: String,
    /**
     * 日期轉換
     */
    val unixTimestamp: String,
)
