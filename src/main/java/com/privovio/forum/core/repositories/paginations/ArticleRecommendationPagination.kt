/*
 * Pages through recommended articles from the forum web service and wraps each one as an
 * ArticleDTO, with its commodity tags resolved to markets through the commodity repository. Each
 * next() call sends the stored offset and page size, then saves the server's next offset and end
 * flag, so calls must run one at a time on one instance.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleV2DTO
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository

class ArticleRecommendationPagination(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val forumOceanWeb: ForumOceanWeb,
    private val commodityRepo: CommodityRepository,
    private val pageSize: Int = 10,
    private val includingGroupArticle: Boolean? = null,
    private val remoteConfigLabel: String? = null,
) : Pagination<ArticleDTO> {

    /**
     * Offset for the next request. It is taken from the server's nextOffset, not counted from the
     * returned items.
     */
    private var fetched = 0

    /**
     * Becomes true once the server reports no further page. After that, next() returns an empty
     * list without making a request.
     */
    private var reachEnd = false

    override suspend fun next(): Result<List<ArticleDTO>> {
        if (reachEnd) {
            return Result.success(emptyList())
        }
        // If the request fails, the offset and end flag keep their values, so the next call asks
        // for the same page again.
        return forumOceanWeb.getArticleRecommendation(
            startIndex = fetched,
            items = pageSize,
            includeGroupArticle = includingGroupArticle,
        ).mapCatching { response ->
            fetched = response.nextOffset
            reachEnd = !response.hasNext

            response.articles.map {
                // An article with no content or no commodity tags gets an empty market map.
                Backend2ArticleV2DTO(
                    globalBackend2Manager,
                    it,
                    it.articleContent?.commodityTags?.getPreloadTagMarkets(commodityRepo)
                        ?: emptyMap(),
                )
            }
        }
    }

}
