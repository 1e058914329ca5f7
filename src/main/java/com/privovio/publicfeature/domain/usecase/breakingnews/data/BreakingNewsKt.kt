package com.privovio.publicfeature.domain.usecase.breakingnews.data

import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoBreakingNews

/**
 * Copies each field one to one, keeping nulls; priority, type and source are converted to their
 * domain types.
 */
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
