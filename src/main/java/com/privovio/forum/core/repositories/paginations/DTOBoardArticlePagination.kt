/*
 * Loads a board's articles one page at a time from the web service, following a weight cursor.
 * Each item is converted to ArticleDTO. Every successful response updates hasNext and
 * requestWeight, and the next call uses them, so calls must be made one after another. After
 * hasNext turns false, calls return an empty list without making a request.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.asBackend2GroupArticleV2DTO
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.commodities.CommodityRepository

/**
 * <ul>
 * <li>Request page size: 20
 * <li>Cursor base
 */
internal class DTOBoardArticlePagination(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val web: ForumOceanWeb,
    private val commodityRepo: CommodityRepository,
    private val boardId: Long,
    private val oldToNew: Boolean = false,
    private var requestWeight: Long? = null,
    private val pageSize: Int = 20
) : Pagination<ArticleDTO> {

    /**
     * Starts true, so the first call always makes a request.
     */
    private var hasNext: Boolean = true

    override suspend fun next(): Result<List<ArticleDTO>> {
        return if (hasNext) {
            // requestWeight starts from the constructor argument, null by default. The sign of the
            // count carries the direction: oldToNew turns 20 into -20.
            web.getBoardArticles(boardId, requestWeight, if (oldToNew) -pageSize else pageSize)
                .mapCatching {
                    // A missing hasNext ends the paging.
                    hasNext = it.hasNext ?: false
                    // This return leaves next() itself with an empty page. hasNext has already
                    // been updated and requestWeight keeps its previous value.
                    requestWeight = it.nextStartWeight ?: let {
                        return Result.success(emptyList())
                    }
                    // A missing article list also gives an empty page, even though the cursor has
                    // already moved forward.
                    it.articles?.map { item ->
                        item.asBackend2GroupArticleV2DTO(
                            globalBackend2Manager, commodityRepo
                        )
                    } ?: let {
                        return Result.success(emptyList())
                    }
                }
        } else {
            Result.success(emptyList())
        }
    }
}
