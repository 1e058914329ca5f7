package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.privovio.forum.core.repositories.articles.dto.SpaceContentDTO

/**
 * The board a (V2) article was posted on; -1 when it was posted on none.
 */
class Backend2SpaceContentV2DTO(private val dto: ArticleResponseBodyV2) : SpaceContentDTO {
    override fun boardId(): Long = dto.articleContent?.boardId ?: -1L
}
