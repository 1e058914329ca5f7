/*
 * Maps the paid-column fields of a general article response. The coin price and unlock count
 * default to 0 when the content or the field is missing.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.privovio.forum.core.articles.entities.ColumnContent

class Backend2ColumnContentV2DTO(
    private val dto: ArticleResponseBodyV2
) : ColumnContentDTO {

    override fun pCoinForUnlock(): Long {
        return dto.articleContent?.pCoin ?: 0
    }

    override fun unlockCount(): Long {
        return dto.articleContent?.exchangeCount ?: 0
    }

    override fun authType(): ColumnContent.AuthType {
        // The content's own auth type takes priority, and the top-level one is used only when it
        // is null. For example, a null content type with a top-level "columnistArticle" gives
        // EXCHANGED, while null or unknown values give UNAUTHORIZED.
        val type = dto.articleContent?.authType ?: dto.authType
        return when (type) {
            "columnistPaid" -> ColumnContent.AuthType.SUBSCRIBED
            "columnistArticle" -> ColumnContent.AuthType.EXCHANGED
            "columnistUnauthorized" -> ColumnContent.AuthType.UNAUTHORIZED
            else -> ColumnContent.AuthType.UNAUTHORIZED
        }
    }

}
