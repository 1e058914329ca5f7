/*
 * Pages through recommended articles from a remote service and wraps each one in an article DTO
 * along with the markets preloaded for its commodity tags. Each next() call requests pageSize
 * items starting at the stored offset. It then moves the offset to the server's nextOffset and
 * stops paging once the server reports that no more items remain. The fetched and reachEnd fields
 * carry this state between calls, so calls are meant to run one after another.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.recommendations.GetRecommendationResponseBody
import com.privovio.forum.core.articles.entities.RecommendationsType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleV2DTO
import com.privovio.forum.core.repositories.commodities.CommodityRepository

class RecommendationPagination(private val globalBackend2Manager: GlobalBackend2Manager,
                               private val forumOceanWeb: ForumOceanWeb,
                               private val forumOceanWebV3: ForumOceanWebV3,
                               private val commodityRepo: CommodityRepository,
                               private val pageSize: Int = 10,
                               private val recommendationsType: RecommendationsType = RecommendationsType.General): Pagination<ArticleDTO> {

    //下一頁位移開始位置
    private var fetched = 0

    /**
     * Once this is true, next() returns an empty success without making a request, and nothing in
     * this class clears it.
     */
    private var reachEnd = false

    override suspend fun next(): Result<List<ArticleDTO>> {
        if (reachEnd) return Result.success(emptyList())
        // On failure, the non-local return passes the error on unchanged and leaves the offset and
        // end flag alone, so a retry asks for the same page again.
        val body = getRemoteData().fold(onSuccess = {
            it
        }, onFailure = {
            return Result.failure(it)
        })

        return try {
            // The offset comes from the server rather than being computed locally: a response with
            // nextOffset 10 and hasNext true makes the following call request offset 10.
            fetched = body.nextOffset
            reachEnd = body.hasNext.not()
            // An article with no content or no commodity tags gets an empty market map.
            Result.success(body.articles.map { articleContent ->
                Backend2ArticleV2DTO(
                        globalBackend2Manager,
                        articleContent,
                        articleContent.articleContent?.commodityTags?.getPreloadTagMarkets(commodityRepo) ?: mapOf())
            })
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun getRemoteData(): Result<GetRecommendationResponseBody> {
        // Binding the type to a local value lets the ArticleWithAlgorithm branch read its
        // algorithm.
        return when (val localRecommendationType = recommendationsType) {
            is RecommendationsType.ArticleWithAlgorithm -> {
                forumOceanWebV3.getRecommendationArticles(
                        fetch = pageSize,
                        offset = fetched.toLong(),
                        recommendAlgorithmType = localRecommendationType.algorithm
                )
            }
            // The General type uses the older client, which takes an Int offset and a limit. The
            // other types use the V3 client with a Long offset.
            RecommendationsType.General -> forumOceanWeb.getRecommendation(
                    offset = fetched,
                    limit = pageSize
            )
            // This is the same V3 call as above, but with no algorithm argument.
            RecommendationsType.PollContentWithoutAlgorithm -> {
                forumOceanWebV3.getRecommendationArticles(
                        fetch = pageSize,
                        offset = fetched.toLong()
                )
            }
        }
    }
}
