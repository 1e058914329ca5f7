/*
 * Describes one quotation board: its market type and whether day trading, futures and warrants
 * apply, with every value defaulting to None or false.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data

data class QuotationBoardInfo(
    /**
     * 股票類型
     */
    val type: QuotationBoardType = QuotationBoardType.None,

    /**
     * 當沖已有權限
     */
    val canDayTrade: Boolean = false,

    /**
     * 是否有期貨產品
     */
    val hasFutures: Boolean = false,

    /**
     * 是否有權證產品
     */
    val hasWarrants: Boolean = false
)
