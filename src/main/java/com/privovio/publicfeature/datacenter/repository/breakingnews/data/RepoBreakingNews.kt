package com.privovio.publicfeature.datacenter.repository.breakingnews.data

import com.privovio.backend2.personalizednews.service.api.getrecommendationnews.GetRecommendationNewsResponseBody
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * Breaking news item for the repository layer. Only title is required; source defaults to Other,
 * and author and note ids default to null.
 */
data class RepoBreakingNews(
    /**
     * The URL points to the article.
     */
    val url: String?,
    /**
     * The breaking news title.
     */
    val title: String,
    /**
     * The article published time.
     */
    val publishedDate: Calendar?,
    /**
     * The priority of the breaking news.
     */
    val priority: RepoBreakingNewsPriority,
    /**
     * The type of the breaking news.
     */
    val type: RepoBreakingNewsType,
    /**
     * Source of the article.
     */
    val articleSource: RepoBreakingNewsArticleSource = RepoBreakingNewsArticleSource.Other,
    /**
     * Id of the article's author.
     */
    val authorId: String? = null,
    /**
     * Note id of the article.
     */
    val noteId: String? = null
)

/**
 * Returns null when the response has no title, because title is required; other missing fields
 * become null or Unknown.
 */
fun GetRecommendationNewsResponseBody.toRepoBreakingNews(): RepoBreakingNews? {
    return RepoBreakingNews(
        url = url,
        title = title ?: return null,
        publishedDate = publishedAt?.taiwanTime,
        priority = priority.toRepoBreakingNewsPriority(),
        type = type.toRepoBreakingNewsType(),
        articleSource = articleSource.toRepoBreakingNewsArticleSource(),
        authorId = authorId,
        noteId = noteId
    )
}
