/*
 * Closed set of board kinds, None, Tse and Otc, so a when over them needs no else branch.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.stock.data

/**
 * 行情版種類
 *
 */
sealed class StockQuotationBoardType {

    object None : StockQuotationBoardType()

    object Tse : StockQuotationBoardType()

    object Otc : StockQuotationBoardType()
}
