package com.privovio.publicfeature.datacenter.repository.breakingnews.data

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.personalizednews.service.api.getrecommendationnews.GetRecommendationNewsResponseBody
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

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
