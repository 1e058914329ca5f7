/*
 * Defines the domain breaking-news item and maps a repository item into it, copying plain fields
 * and converting priority, type and source with their mapping functions.
 */
package com.privovio.publicfeature.domain.usecase.breakingnews.data

import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoBreakingNews
import java.util.Calendar

/**
 * Only articleSource, authorId and noteId have defaults, Other and null, so direct construction
 * needs the first five.
 */
data class BreakingNews(
    val url: String?,
    val title: String,
    val publishedDate: Calendar?,
    val priority: BreakingNewsPriority,
    val type: BreakingNewsType,
    val articleSource: BreakingNewsArticleSource = BreakingNewsArticleSource.Other,
    val authorId: String? = null,
    val noteId: String? = null
)

fun RepoBreakingNews.toDomainBreakingNews(): BreakingNews {
    return BreakingNews(
        url = this.url,
        title = this.title,
        publishedDate = this.publishedDate,
        priority = this.priority.toDomainNewsPriority(),
        type = this.type.toDomainNewsType(),
        articleSource = this.articleSource.toDomainArticleSource(),
        authorId = this.authorId,
        noteId = this.noteId
    )
}
