/*
 * Holds the figures an index quotation board renders, each nullable so a missing value stays
 * distinct from zero.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data

import java.util.Calendar

/**
 * Every field has a default, so the no-argument constructor gives an empty Unknown state.
 */
data class IndexQuotationBoardUiState(
    val openingPrice: Double? = null,
    val highestPrice: Double? = null,
    val lowestPrice: Double? = null,
    val closePrice: Double? = null,
    val priceChanged: Double? = null,
    val priceQuoteChanged: Double? = null,
    val tradeDate: Calendar? = null,
    val accumulationTotalPrice: Double? = null,
    val totalPrice: Double? = null,
    val isVirtualCommodity: Boolean = false,
    /** 資料種類 */
    val dataType: IndexQuotationBoardDataType = IndexQuotationBoardDataType.Unknown,
)
