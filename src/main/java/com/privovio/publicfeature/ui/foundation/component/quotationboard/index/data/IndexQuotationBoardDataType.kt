/*
 * Lists the fixed kinds of data an index quotation board can show, each a singleton object, with
 * Unknown as the fallback.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data

/**
 * Sealed, so a when over these kinds can be exhaustive without an else branch.
 */
sealed class IndexQuotationBoardDataType {

    /** 期貨 */
    data object Futures : IndexQuotationBoardDataType()

    /** 夜盤期貨 */
    data object FuturesNight : IndexQuotationBoardDataType()

    /** 指數 */
    data object Index : IndexQuotationBoardDataType()

    /** 國際期貨 */
    data object InternationalFutures : IndexQuotationBoardDataType()

    /** 國際指數 */
    data object InternationalIndex: IndexQuotationBoardDataType()

    /** 未知 */
    data object Unknown: IndexQuotationBoardDataType()
}
