/*
 * Contract for pinned hot-topic articles plus an optional video article.
 */
package com.privovio.forum.core.repositories.hottopic.dto

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

interface HotTopicPinArticleResponseDTO{
    fun articles(): List<ArticleDTO>

    fun videoArticle(): ArticleDTO?
}
