/*
 * Holds one breaking-news row for the UI and turns a list of domain BreakingNews entries into
 * these rows, keeping their list order as a 1-based position.
 */
package com.privovio.publicfeature.feature.common.view.breakingnews.data

import com.privovio.publicfeature.domain.usecase.breakingnews.data.BreakingNews
import com.privovio.publicfeature.domain.usecase.breakingnews.data.BreakingNewsArticleSource
import java.util.Calendar

data class BreakingNewsItem(
    val order: Int,
    val url: String?,
    val content: String,
    val publishDate: Calendar?,
    val articleSource: BreakingNewsArticleSource = BreakingNewsArticleSource.Other,
    val authorId: String? = null,
    val noteId: String? = null
)

/**
 * Position comes from index plus one, so the third entry gets order 3; the domain title becomes
 * content, the other fields copy over, and an empty list gives an empty list.
 */
fun List<BreakingNews>.mapToUiBreakingNewsItems() = mapIndexed { index, breakingNews ->
    BreakingNewsItem(
        order = index + 1,
        url = breakingNews.url,
        content = breakingNews.title,
        publishDate = breakingNews.publishedDate,
        articleSource = breakingNews.articleSource,
        authorId = breakingNews.authorId,
        noteId = breakingNews.noteId
    )
}
