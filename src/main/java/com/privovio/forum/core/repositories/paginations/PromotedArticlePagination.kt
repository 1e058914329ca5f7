/*
 * Pages through promoted articles using a weight cursor and an end flag taken from each backend
 * response. Each successful next() stores the next start weight and whether more pages exist, then
 * wraps every article with the preloaded markets of its commodity tags. Once the backend reports
 * no further page, next() returns empty lists without calling it.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.Backend2PromotedDTO
import com.privovio.forum.core.repositories.articles.dto.promoted.PromotedArticleDTO
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository

class PromotedArticlePagination(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val forumOceanWeb: ForumOceanWeb,
    private val commodityRepo: CommodityRepository,
    private val pageSize: Int = 10
) : Pagination<PromotedArticleDTO> {
    private var startWeight = 0L

    private var reachEnd = false

    override suspend fun next(): Result<List<PromotedArticleDTO>> {
        if (reachEnd) return Result.success(emptyList())
        return forumOceanWeb.getPromotedArticles(startWeight = startWeight, pageSize = pageSize)
            .mapCatching { promoted ->
                startWeight = promoted.nextStartWeight ?: 0L
                // A missing hasNext counts as the last page.
                reachEnd = !(promoted.hasNext ?: false)
                promoted.articles?.map { promotedArticle ->
                    val preloadMarket =
                        promotedArticle.articleContent?.commodityTags?.getPreloadTagMarkets(
                            commodityRepo
                        ) ?: emptyMap()
                    Backend2PromotedDTO(globalBackend2Manager, promotedArticle, preloadMarket)
                } ?: emptyList()
            }
    }
}
