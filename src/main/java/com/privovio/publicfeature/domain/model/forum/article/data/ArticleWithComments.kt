package com.privovio.publicfeature.domain.model.forum.article.data

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.comments.entities.Comment

/**
 * Article objects with their associated Comments.
 *
 * @property article The article.
 * @property comments The comments associated with the article.
 */
data class ArticleWithComments(
    val article: Article,
    val comments: List<Comment>
)
