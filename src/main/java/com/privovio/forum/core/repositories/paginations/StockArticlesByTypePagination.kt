/*
 * Loads a stock's articles of one type with cursor paging, running on the given dispatcher. Each
 * successful response stores the next cursor and whether more pages exist. Once the end is
 * reached, next() returns an empty list without calling the service. Each article's commodity tags
 * are resolved to preload markets through the commodity repository before the article is wrapped
 * in a Backend2ArticleV2DTO.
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

internal class StockArticlesByTypePagination(
    private val commodityRepo: CommodityRepository,
    private val forumOceanWebV3: ForumOceanWebV3,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val stockId: String,
    private val type: String,
    private val pageSize: Int = 20,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : Pagination<ArticleDTO>, Pagination.HasNextPage {
    /**
     * Stays null until a successful response supplies a cursor.
     */
    private var nextCursor: Long? = null
    private var reachEnd: Boolean = false

    override fun hasNext(): Boolean = !reachEnd

    override suspend fun next(): Result<List<ArticleDTO>> = withContext(dispatcher) {
        if (reachEnd) {
            return@withContext Result.success(emptyList())
        }
        forumOceanWebV3.getStockArticlesByType(
            stockId = stockId,
            type = type,
            limit = pageSize,
            cursor = nextCursor
        ).mapCatching {
            // Both fields change only on success, so after a failure the same cursor is retried.
            reachEnd = !it.hasNext
            nextCursor = it.nextCursor
            // A null article list gives an empty page, and articles without tags get an empty
            // market map.
            it.articles?.map { articleV2 ->
                val commodityTags = articleV2.articleContent?.commodityTags
                val preloadTagMarkets =
                    commodityTags?.getPreloadTagMarkets(commodityRepo = commodityRepo)
                Backend2ArticleV2DTO(
                    globalBackend2Manager,
                    articleV2,
                    preloadTagMarkets ?: emptyMap()
                )
            } ?: emptyList()
        }
    }
}
