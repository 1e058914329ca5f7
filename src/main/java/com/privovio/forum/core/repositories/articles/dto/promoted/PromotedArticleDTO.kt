package com.privovio.forum.core.repositories.articles.dto.promoted


interface PromotedArticleDTO {
    fun promotedArticleTitle() : String

    fun article() : ArticleDTO
}
