package com.privovio.forum.core.articles.entities

/**
 * 推廣文章: an article and the title it is promoted under
 */
interface PromotedArticle {
    fun promotedArticleTitle(): String
    fun article(): Article
}
