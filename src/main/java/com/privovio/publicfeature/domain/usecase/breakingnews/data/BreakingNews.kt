package com.privovio.publicfeature.domain.usecase.breakingnews.data

import java.util.Calendar

/**
 * url and publishedDate may be null; articleSource defaults to Other when not given.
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
