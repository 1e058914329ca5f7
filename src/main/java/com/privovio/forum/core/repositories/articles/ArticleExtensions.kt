/*
 * Converts a group-article response into a Backend2GroupArticleV2DTO, first resolving a market for
 * each commodity tag so the DTO gets them preloaded. Tags without a commodityKey are skipped, and
 * US-stock tags map straight to Market.US. The rest ask the commodity repository, and any tag
 * whose lookup fails or yields null is dropped.
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.chat.GroupArticlesResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commoditytag.CommodityTagInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commoditytag.StockType
import com.privovio.forum.core.Market
import com.privovio.forum.core.repositories.articles.dto.Backend2GroupArticleV2DTO
import com.privovio.forum.core.repositories.commodities.CommodityRepository

suspend fun List<CommodityTagInfo>.getPreloadTagMarkets(
    commodityRepo: CommodityRepository
): Map<String, Market> {
    return mapNotNull { tag ->
        val stockId = tag.commodityKey ?: return@mapNotNull null
        when {
            // US stocks need no lookup. Other types suspend on the repository, and getOrNull turns
            // a failed result into a skipped tag.
            tag.type == StockType.USStock -> stockId to Market.US
            else -> commodityRepo.getMarketByStockId(stockId).getOrNull()?.let { stockId to it }
        }
    }.toMap()
}

/**
 * Fields are passed by position, so their order must match the ArticleResponseBodyV2 constructor
 * exactly.
 */
private fun GroupArticlesResponseBody.asArticleResponseBodyV2(): ArticleResponseBodyV2 {
    return ArticleResponseBodyV2(
        id,
        creatorId,
        articleContent,
        createTime,
        modifyTime,
        myEmoji,
        emojiCount,
        collected,
        collectCount,
        myCommentIndex,
        commentCount,
        shareCount,
        interested,
        interestCount,
        rewardPoints,
        donateCount,
        voteCount,
        voteStatus,
        totalReportCount,
        hasReport,
        isHidden,
        anonymous,
        authType,
        isPromotedArticle,
        isPinnedPromotedArticle
    )
}

suspend fun GroupArticlesResponseBody.asBackend2GroupArticleV2DTO(
    globalBackend2Manager: GlobalBackend2Manager,
    commodityRepository: CommodityRepository
): Backend2GroupArticleV2DTO {
    // A missing articleContent or commodityTags list yields an empty map rather than null.
    val preloadTags: Map<String, Market> = articleContent?.run {
        commodityTags?.getPreloadTagMarkets(commodityRepository)
    } ?: emptyMap()

    return Backend2GroupArticleV2DTO(
        globalBackend2Manager,
        asArticleResponseBodyV2(),
        preloadTags
    )
}
