/*
 * Pages through articles recommended for one commodity, fetching each page from one of two remote
 * services and turning each article response into a Backend2ArticleV2DTO with its commodity tags
 * preloaded through the commodity repository. Two mutable fields carry state between calls: offset
 * moves forward from each response's nextOffset, and reachEnd is set from hasNext. Each call to
 * next therefore depends on the offset left by the previous call.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commodityrecommendation.GetCommodityRecommendationResponseBody
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleV2DTO
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DTOStockRecommendArticlePagination(
    private val commodityRepo: CommodityRepository,
    private val forumOceanWeb: ForumOceanWeb,
    private val forumOceanWebV3: ForumOceanWebV3,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val commodityId: String,
    private var offset: Long?,
    private val pageSize: Int = 20,
    private val isIncludingPollContent: Boolean = false,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : Pagination<ArticleDTO> {
    /**
     * Becomes true once a response reports hasNext as false or leaves it out; from then on next
     * returns an empty success without making a request.
     */
    private var reachEnd = false

    override suspend fun next(): Result<List<ArticleDTO>> {
        return withContext(dispatcher) {
            if (reachEnd) return@withContext Result.success(emptyList())

            getRemoteData().mapCatching { body ->
                reachEnd = !(body.hasNext ?: false)
                // When nextOffset is null, this page's articles are dropped and an empty list is
                // returned, and offset keeps its previous value; reachEnd has already been updated
                // at this point.
                offset = body.nextOffset ?: return@mapCatching emptyList()
                body.articles?.map { response ->
                    val tagToEntity = response.articleContent?.commodityTags?.let {
                        it.getPreloadTagMarkets(commodityRepo)
                    } ?: emptyMap()

                    Backend2ArticleV2DTO(
                        globalBackend2Manager,
                        response,
                        tagToEntity
                    )
                } ?: emptyList()
            }
        }
    }

    /**
     * isIncludingPollContent selects the V3 service, which takes the page size as fetch. Both
     * services receive the current offset, including null on the first page if that was how the
     * pagination was built.
     */
    private suspend fun getRemoteData(): Result<GetCommodityRecommendationResponseBody> {
        return if (isIncludingPollContent) {
            forumOceanWebV3.getMostRelevantCommodityArticles(
                commodityId = commodityId,
                fetch = pageSize,
                offset = offset
            )
        } else {
            forumOceanWeb.getMostRelevantCommodityArticles(
                commodityId = commodityId,
                nextOffset = offset,
                pageSize = pageSize
            )
        }
    }
}
