/*
 * Closed set of board markets, with None used as QuotationBoardInfo's default type.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data

sealed class QuotationBoardType {
    object None : QuotationBoardType()
    object Otc : QuotationBoardType()
    object Tse : QuotationBoardType()
}
