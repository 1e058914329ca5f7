/*
 * Describes one newsfeed article as an immutable value, with a nullable creation time, a pricing
 * kind, tagged stocks, and read and pinned flags.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed.data

import java.util.Calendar

data class InvestmentStrategyArticleItem(
    val articleId: String,
    val title: String,
    val imageUrl: String,
    val authorId: String,
    val authorName: String,
    val createTime: Calendar?,
    val totalViews: Long,
    val pricingModel: PricingModel,
    val stockTags: List<StockTag>,
    val isRead: Boolean,
    val isPinned: Boolean
) {
    /**
     * There are only two cases, so an exhaustive when needs no else branch.
     */
    sealed class PricingModel {
        data object Normal : PricingModel()
        data object Paid : PricingModel()
    }

    data class StockTag(
        val id: String,
        val name: String,
        val commodityTagType: CommodityTagType = CommodityTagType.OTHER
    )
}
