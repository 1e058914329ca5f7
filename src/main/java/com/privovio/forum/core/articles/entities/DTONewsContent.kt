/*
 * Reads news fields from an article DTO; the url is the first LINK media's url, or an empty string
 * when there is none.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

class DTONewsContent(
    private val articleDTO: ArticleDTO
): NewsContent {
    override fun title(): String {
        return articleDTO.title()
    }

    override fun url(): String {
        val link = articleDTO.media().find { mediaDTO ->
            mediaDTO.contentType() == MediaType.LINK
        }
        return link?.url() ?: ""
    }

    override fun id(): Long {
        return articleDTO.authorId()
    }
}
