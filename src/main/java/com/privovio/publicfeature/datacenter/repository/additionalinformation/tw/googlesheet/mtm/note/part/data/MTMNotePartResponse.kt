/*
 * Holds one MTM note part row with every cell kept as a raw String; the repository fills the
 * required fields from non-blank cells and leaves missing optional ones empty.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.part.data

/**
 * No value is parsed into a number or date here, so callers convert them as needed.
 */
data class MTMNotePartResponse(
    /**
     * 成交日
     */
    val tradeDate: String,

    /**
     * 代號
     */
    val code: String,

    /**
     * 名稱
     */
    val name: String,

    /**
     * 股數
     */
    val shares: String,

    /**
     * 成本價
     */
    val costPrice: String,

    /**
     * 市價
     */
    val marketPrice: String,

    /**
     * 價差報酬%
     */
    val priceDifferenceReturn: String,

    /**
     * 支出金額
     */
    val expenditureAmount: String,

    /**
     * 收回金額
     */
    val recoveryAmount: String,

    /**
     * 金額報酬
     */
    val amountReturn: String,

    /**
     * 日期轉換 Unix Timestamp
     */
    val unixTimestamp: String
)
