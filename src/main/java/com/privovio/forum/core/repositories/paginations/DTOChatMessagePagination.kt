/*
 * Fetches one board's chatroom articles from ForumOceanWeb page by page and wraps each as a
 * Backend2ChatArticleDTO with its commodity tag markets preloaded. Each next() call sends the
 * stored start weight, then saves the returned weight and hasNext flag for the following call.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.Backend2ChatArticleDTO
import com.privovio.forum.core.repositories.articles.dto.ChatArticleDTO
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository

class DTOChatMessagePagination(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val web: ForumOceanWeb,
    private val commodityRepo: CommodityRepository,
    private val boardId: Long,
    private val oldToNew: Boolean = false,
    // nextStartWeight
    private var requestWeight: Long? = null,
    private val pageSize: Int = 20
) : Pagination<ChatArticleDTO>, Pagination.HasNextPage {

    /**
     * Starts true so the first call always makes a request; once false, next() returns an empty
     * list without one.
     */
    private var hasNext = true

    override suspend fun next(): Result<List<ChatArticleDTO>> {
        if (!hasNext) {
            return Result.success(emptyList())
        }
        // The count is negated when oldToNew, so the default 20 is sent as -20.
        val response = web.getChatroomArticles(
            boardId,
            requestWeight,
            if (oldToNew) {
                -pageSize
            } else {
                pageSize
            }
        )
        // A failed response passes through with no state change, and exceptions thrown while
        // mapping also become a failed Result.
        return response.mapCatching { result ->
            hasNext = result.hasNext ?: false
            // A missing weight gives an empty page and keeps the old requestWeight, although
            // hasNext has already been updated.
            val weight = result.nextStartWeight ?: return@mapCatching emptyList()
            requestWeight = weight
            result.articles?.map { article ->
                val preloadTagMarkets =
                    article.articleContent?.commodityTags?.getPreloadTagMarkets(commodityRepo) ?: emptyMap()
                Backend2ChatArticleDTO(
                    globalBackend2Manager,
                    article,
                    preloadTagMarkets
                )
            } ?: emptyList()
        }
    }

    override fun hasNext(): Boolean {
        return hasNext
    }
}
