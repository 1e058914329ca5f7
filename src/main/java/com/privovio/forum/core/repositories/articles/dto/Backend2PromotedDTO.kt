/*
 * Adapts a promoted-article response into a PromotedArticleDTO. The title is read directly off the
 * response. The article is rebuilt from the same response as an ArticleResponseBodyV2 and wrapped
 * in Backend2ArticleV2DTO with the same manager and market table.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.promoted.PromotedArticleResponseBody
import com.privovio.forum.core.Market
import com.privovio.forum.core.repositories.articles.dto.promoted.PromotedArticleDTO

class Backend2PromotedDTO(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val dto: PromotedArticleResponseBody,
    private val markets: Map<String, Market>
) : PromotedArticleDTO {
    override fun promotedArticleTitle(): String {
        // A missing title becomes an empty string, never null.
        return dto.promotedArticleTitle ?: ""
    }

    /**
     * A new V2 body and wrapper are built on every call; nothing is cached between calls.
     */
    override fun article(): ArticleDTO {
        // Arguments are positional, so their order must track ArticleResponseBodyV2's constructor;
        // if two neighbouring parameters share a type, a mismatch would compile and silently swap
        // values. The last three are always null here.
        val v2 = ArticleResponseBodyV2(
            dto.id,
            dto.creatorId,
            dto.articleContent,
            dto.createTime,
            dto.modifyTime,
            dto.myEmoji,
            dto.emojiCount,
            dto.collected,
            dto.collectCount,
            dto.myCommentIndex,
            dto.commentCount,
            dto.shareCount,
            dto.interested,
            dto.interestCount,
            dto.rewardPoints,
            dto.donateCount,
            dto.voteCount,
            dto.voteStatus,
            dto.totalReportCount,
            dto.hasReport,
            dto.isHidden,
            dto.anonymous,
            dto.authType,
            dto.isPromotedArticle,
            dto.isPinnedPromotedArticle,
            null,
            null,
            null
        )
        // The returned article resolves markets through the same map this object was given.
        return Backend2ArticleV2DTO(
            globalBackend2Manager = globalBackend2Manager,
            dto = v2,
            markets = markets
        )
    }
}
