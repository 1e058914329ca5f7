/*
 * Adapts a backend article response to ColumnContentDTO and reads its articleContent on each call.
 * When articleContent or a field is null, the numbers read as 0 and the access type reads as
 * UNAUTHORIZED.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody
import com.privovio.forum.core.articles.entities.ColumnContent

/**
 * 專欄內容 of a (V1) article; a missing price or count reads as 0.
 */
class Backend2ColumnContentDTO(
    private val dto: ArticleResponseBody.UnknownArticleResponseBody
) : ColumnContentDTO {
    /**
     * If articleContent is null, both this and unlockCount return 0, not an error.
     */
    override fun pCoinForUnlock(): Long = dto.articleContent?.pCoin ?: 0

    override fun unlockCount(): Long = dto.articleContent?.exchangeCount ?: 0

    /**
     * Only these two exact strings map to a paid access type. Any other text, a different letter
     * case, or null gives UNAUTHORIZED.
     */
    override fun authType(): ColumnContent.AuthType = when (dto.articleContent?.authType) {
        "columnistPaid" -> ColumnContent.AuthType.SUBSCRIBED
        "columnistArticle" -> ColumnContent.AuthType.EXCHANGED
        else -> ColumnContent.AuthType.UNAUTHORIZED
    }
}
