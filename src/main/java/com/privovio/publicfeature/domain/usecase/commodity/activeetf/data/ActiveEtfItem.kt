/*
 * Immutable record of one active ETF's id, name, area, strategy and type.
 */
package com.privovio.publicfeature.domain.usecase.commodity.activeetf.data

data class ActiveEtfItem(
    val commodityId: String,
    val commodityName: String,
    val area: String,
    val strategy: String,
    val etfType: String,
)
