/*
 * Pages through market-recommended articles from a remote service and wraps each one in a
 * Backend2ArticleV2DTO with its tag markets preloaded. Each next() call fetches one page at the
 * current offset, then stores the returned next offset and whether more pages exist. Once the
 * service reports no further pages, later calls return an empty list without fetching. Each call
 * relies on the offset and end flag left by the previous one.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.marketrecommendation.GetMarketRecommendationResponseBody
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleV2DTO
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DTOMarketRecommendArticlePagination(
    private val commodityRepo: CommodityRepository,
    private val forumOceanWeb: ForumOceanWeb,
    private val forumOceanWebV3: ForumOceanWebV3,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private var offset: Long?,
    private val pageSize: Int = 20,
    private val isIncludingPollContent: Boolean = false,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : Pagination<ArticleDTO> {

    /**
     * Derived from the response's hasNext, and a null hasNext counts as no more pages.
     */
    private var reachEnd: Boolean = false

    override suspend fun next(): Result<List<ArticleDTO>> {
        return withContext(dispatcher) {
            if (reachEnd) {
                return@withContext Result.success(listOf())
            }

            // A failed fetch is passed straight back, leaving offset and reachEnd unchanged so the
            // same page can be requested again.
            val remoteDataResult: Result<GetMarketRecommendationResponseBody> = getRemoteData()
            remoteDataResult.exceptionOrNull()?.let {
                return@withContext Result.failure(it)
            }

            return@withContext Result.runCatching {
                val body = remoteDataResult.getOrThrow()
                // This is set before the offset check, so a page with hasNext false still returns
                // its articles when nextOffset is present.
                reachEnd = !(body.hasNext ?: false)
                // Without a next offset there is nothing more to page through
                body.nextOffset?.let { nextOffset ->
                    offset = nextOffset
                    return@runCatching body.articles?.map { articleDTO ->
                        Backend2ArticleV2DTO(
                            globalBackend2Manager,
                            articleDTO,
                            articleDTO.articleContent?.commodityTags?.let {
                                // Commodity tags are resolved into markets through the repository,
                                // and untagged articles get an empty map.
                                it.getPreloadTagMarkets(commodityRepo)
                            } ?: mapOf()
                        )
                    } ?: listOf()
                }
                // This is reached when nextOffset is null, so that page's articles are not
                // returned and offset keeps its old value.
                return@runCatching listOf()
            }
        }
    }

    private suspend fun getRemoteData(): Result<GetMarketRecommendationResponseBody> {
        // The flag fixed at construction picks which client is queried, and both receive the same
        // pageSize and offset.
        return if (isIncludingPollContent) {
            forumOceanWebV3.getMostRelevantMarketArticles(pageSize, offset)
        } else {
            forumOceanWeb.getMostRelevantMarketArticles(
                from = offset,
                pageSize = pageSize
            )
        }
    }
}
