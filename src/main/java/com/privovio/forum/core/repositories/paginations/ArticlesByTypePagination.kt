/*
 * Walks the articles of one type using a cursor the server hands back, and runs each page request
 * on the injected dispatcher. Each reply sets the cursor for the following request and whether
 * more pages remain. Each article is wrapped with the markets preloaded for its commodity tags.
 * Calls to next are meant to run one after another, because each call reads the cursor stored by
 * the previous one.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleV2DTO
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticlesByTypePagination(
    private val commodityRepo: CommodityRepository,
    private val forumOceanWebV3: ForumOceanWebV3,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val type: String,
    private val pageSize: Int = 20,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : Pagination<ArticleDTO>,
    Pagination.HasNextPage {

    /**
     * Starts null and is sent as is on the first request. After that it holds whatever cursor the
     * last reply gave, including null.
     */
    private var nextCursor: Long? = null
    private var reachEnd = false

    override suspend fun next(): Result<List<ArticleDTO>> {
        // The end check also runs on the dispatcher, so even the empty result switches context.
        return withContext(dispatcher) {
            if (reachEnd) Result.success(listOf()) else forumOceanWebV3.getArticlesByType(
                type = type,
                limit = pageSize,
                cursor = nextCursor
            ).mapCatching { body ->
                reachEnd = body.hasNext.not()
                nextCursor = body.nextCursor
                // A null article list still updates the end flag and cursor, and yields an empty
                // page.
                body.articles?.map {
                    val commodityTags = it.articleContent?.commodityTags
                    // Markets are looked up only when commodity tags exist. Otherwise an empty
                    // list is passed.
                    val markets =
                        if (commodityTags != null) {
                            commodityTags.getPreloadTagMarkets(commodityRepo)
                        } else {
                            null
                        }
                    Backend2ArticleV2DTO(
                        globalBackend2Manager,
                        it,
                        markets.orEmpty()
                    )
                }.orEmpty()
            }
        }
    }


    /**
     * This is true before any request, so a caller that checks it first still calls next once.
     */
    override fun hasNext(): Boolean {
        // 只有在 reachEnd = true 的時候 hasNext = false
        // 其餘狀況都是 hasNext = true
        return !reachEnd
    }
}
