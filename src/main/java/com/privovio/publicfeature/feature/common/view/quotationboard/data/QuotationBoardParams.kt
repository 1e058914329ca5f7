/*
 * Carries the commodity id that a quotation board initializes its data for.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.data

class QuotationBoardParams(
    val commodityId: String
)
