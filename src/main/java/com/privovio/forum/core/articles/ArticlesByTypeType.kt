package com.privovio.forum.core.articles

/**
 * 文章類型 asked for by [GetArticlesByType], by the [value] the forum service names it with
 */
enum class ArticlesByTypeType(val value: String) {
    NEWS("News")
}
