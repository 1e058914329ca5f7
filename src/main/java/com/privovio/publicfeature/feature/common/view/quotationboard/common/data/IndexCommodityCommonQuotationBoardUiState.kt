/*
 * Pairs a commodity id with its type. The defaults, an empty id and Unknown, allow a state to
 * exist before either is known.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard.common.data

import com.privovio.publicfeature.domain.usecase.index.commodity.data.IndexCommodityType

data class IndexCommodityCommonQuotationBoardUiState(
    val commodityId: String = "",
    val commodityType: IndexCommodityType = IndexCommodityType.Unknown
)
