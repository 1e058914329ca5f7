/*
 * Holds the stock id, the only parameter this quotation feature takes.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data

data class StockQuotationWithDetailInfoParams(
    val stockId: String
)
