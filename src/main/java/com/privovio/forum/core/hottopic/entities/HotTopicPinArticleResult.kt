package com.privovio.forum.core.hottopic.entities

import com.privovio.forum.core.articles.entities.Article

/**
 * Hot topic pin articles result.
 *
 * @property articles Normal article list.
 * @property videoArticle Video article
 */
data class HotTopicPinArticleResult(
    val articles: List<Article>,
    val videoArticle: Article?
)
