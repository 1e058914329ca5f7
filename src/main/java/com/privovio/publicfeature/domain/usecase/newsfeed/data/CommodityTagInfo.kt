/*
 * Pairs a tag's id and name with one CommodityTagType category.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed.data

data class CommodityTagInfo(
    val id: String,
    val name: String,
    val commodityTagType: CommodityTagType,
)
