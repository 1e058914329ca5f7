/*
 * Pairs an ArticleDTO with a promotion title that is held apart from the article's own title.
 */
package com.privovio.forum.core.repositories.articles.dto.promoted


import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

interface PromotedArticleDTO {
    fun promotedArticleTitle() : String

    fun article() : ArticleDTO
}
