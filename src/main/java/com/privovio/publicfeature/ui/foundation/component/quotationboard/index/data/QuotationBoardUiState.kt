/*
 * Immutable state a quotation board displays: board info, the day's price figures, price changes,
 * trade date and totals. Every field is nullable and defaults to null, so a default instance holds
 * no values at all.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data

import java.util.Calendar

data class QuotationBoardUiState(
    val quotationBoardInfo: QuotationBoardInfo? = null,
    val openingPrice: Double? = null,
    val highestPrice: Double? = null,
    val lowestPrice: Double? = null,
    val closePrice: Double? = null,
    val priceChanged: Double? = null,
    val priceQuoteChanged: Double? = null,
    val tradeDate: Calendar? = null,
    val accumulationTotalPrice: Double? = null,
    val totalPrice: Double? = null
)
