/*
 * Fetches recommended news from the personalized news web service on the IO dispatcher. It
 * converts each item into the repository's news model and wraps the outcome in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.breakingnews

import com.privovio.backend2.personalizednews.service.PersonalizedNewsWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoBreakingNews
import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoGetBreakingNewsRequest
import com.privovio.publicfeature.datacenter.repository.breakingnews.data.toRepoBreakingNews
import kotlinx.coroutines.withContext

class BreakingNewsRepositoryImpl(
    private val personalizedNewsWeb: PersonalizedNewsWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : BreakingNewsRepository {
    override suspend fun getNews(
        request: RepoGetBreakingNewsRequest
    ): Result<List<RepoBreakingNews>> {
        // Switching to the IO dispatcher keeps the network call off the caller's thread; the
        // constructor lets another dispatcher provider be supplied.
        return withContext(dispatcherProvider.io()) {
            // runCatching turns the exception from getOrThrow, or from conversion, into a failed
            // Result.
            runCatching {
                val count = request.count
                personalizedNewsWeb.getRecommendationNews(count = count)
                    .getOrThrow()
                    .mapNotNull { serviceBreakingNews ->
                        serviceBreakingNews.toRepoBreakingNews()
                    }
            }
        }
    }
}
