/*
 * Detail data for one industry chain; a null price change keeps a missing quote distinct from a
 * zero change.
 */
package com.privovio.publicfeature.feature.common.view.industrialchain.data

internal data class IndustrialChainDetailInfo(
    val industryChainId: String = "",
    val industryName: String = "",
    val priceQuotedChanged: Double? = null,
    val description: String = "",
    val relatedStocks: List<String> = emptyList()
)
