/*
 * Declares the contract for fetching breaking news; getNews suspends and reports failure inside
 * the Result rather than by throwing.
 */
package com.privovio.publicfeature.datacenter.repository.breakingnews

import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoBreakingNews
import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoGetBreakingNewsRequest

interface BreakingNewsRepository {
    suspend fun getNews(request: RepoGetBreakingNewsRequest): Result<List<RepoBreakingNews>>
}
