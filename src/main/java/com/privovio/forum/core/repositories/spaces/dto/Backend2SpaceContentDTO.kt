package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody
import com.privovio.forum.core.repositories.articles.dto.SpaceContentDTO

/**
 * The board a (V1) article was posted on; -1 when it was posted on none.
 */
class Backend2SpaceContentDTO(
    private val dto: ArticleResponseBody.UnknownArticleResponseBody
) : SpaceContentDTO {
    override fun boardId(): Long = dto.articleContent?.boardId ?: -1L
}
