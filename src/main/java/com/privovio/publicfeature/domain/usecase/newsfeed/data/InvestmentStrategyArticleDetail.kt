package com.privovio.publicfeature.domain.usecase.newsfeed.data

import java.util.Calendar

/**
 * Domain model for a full investment strategy article with content
 */
data class InvestmentStrategyArticleDetail(
    val articleId: String,
    val authorId: String,
    val writerId: String,
    val writerName: String,
    val title: String,
    val previewImgUrl: String,
    val contentHtml: String,
    val seoDescription: String,
    val reference: String,
    val tags: List<String>,
    val stockTags: List<InvestmentStrategyArticleItem.StockTag>,
    val createTime: Calendar?,
    val updateTime: Calendar?,
    val totalViews: Long,
    val pricingModel: InvestmentStrategyArticleItem.PricingModel,
    val privacyLevel: String,
    val status: String,
    val hasMask: Boolean,
    val isAiGenerated: Boolean
)
