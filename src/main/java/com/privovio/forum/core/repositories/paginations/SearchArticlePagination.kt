/*
 * Pages through keyword article search results within a fixed time window, asking for each page
 * with the cursor the previous response returned. Each call to next runs on the injected
 * dispatcher and fetches one page. It then wraps every article with market data preloaded for its
 * commodity tags. The cursor and the end flag are plain mutable fields that every successful call
 * reads and replaces.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleV2DTO
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchArticlePagination(
    private val commodityRepo: CommodityRepository,
    private val forumOceanWebV3: ForumOceanWebV3,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val keyWord: String,
    private var startCursor: String,
    private val startTime: Long,
    private val endTime: Long,
    private val pageSize: Int = 20,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : Pagination<ArticleDTO> {

    /**
     * Set from each response's hasNext. Once true, next returns an empty list without calling the
     * backend.
     */
    private var reachEnd: Boolean = false

    override suspend fun next(): Result<List<ArticleDTO>> = withContext(dispatcher) {
        if (reachEnd) return@withContext Result.success(emptyList())
        // A failed request is returned as it is and leaves the cursor and end flag untouched, so
        // calling next again retries the same page.
        val response = forumOceanWebV3.searchAllArticles(
            keyWord = keyWord,
            startCursor = startCursor,
            fetch = pageSize,
            startTime = startTime,
            endTime = endTime
        ).fold(
            onSuccess = {
                it
            },
            onFailure = {
                return@withContext Result.failure(it)
            }
        )
        runCatching {
            // A missing hasNext counts as false, so a null value also ends the pagination.
            reachEnd = !(response.hasNext ?: false)
            startCursor = response.endCursor ?: return@withContext Result.success(emptyList())
            val article = response.articles ?: return@withContext Result.success(emptyList())
            return@runCatching article.map {
                val commodityTags = it.articleContent?.commodityTags
                // Articles without commodity tags get an empty map. An exception while preloading
                // or building a DTO turns the whole page into a failure, after the cursor and end
                // flag have already moved on.
                val preloadTagMarkets = commodityTags?.getPreloadTagMarkets(commodityRepo) ?: emptyMap()
                Backend2ArticleV2DTO(
                    globalBackend2Manager,
                    it,
                    preloadTagMarkets
                )
            }
        }
    }
}
