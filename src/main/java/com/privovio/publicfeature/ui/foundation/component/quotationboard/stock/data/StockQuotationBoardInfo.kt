/*
 * Holds a quotation board's kind plus flags for day trading, futures and warrants, all defaulting
 * to None or false.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.data

data class StockQuotationBoardInfo(
    val type: StockQuotationBoardType = StockQuotationBoardType.None,
    val canDayTrade: Boolean = false,
    val hasFutures: Boolean = false,
    val hasWarrants: Boolean = false
)
