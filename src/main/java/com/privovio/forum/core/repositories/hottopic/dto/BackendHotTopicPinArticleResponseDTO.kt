/*
 * Holds a ready-built article list and an optional video article, and returns the same references
 * it was given.
 */
package com.privovio.forum.core.repositories.hottopic.dto

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

class BackendHotTopicPinArticleResponseDTO(
    private val articleList: List<ArticleDTO>,
    private val videoArticleDTO: ArticleDTO?
) : HotTopicPinArticleResponseDTO {

    override fun articles(): List<ArticleDTO> = articleList

    override fun videoArticle(): ArticleDTO? = videoArticleDTO

}
