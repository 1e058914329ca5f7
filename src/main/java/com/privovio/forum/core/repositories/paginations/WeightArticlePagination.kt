/*
 * Pages through articles from a list of channels using a weight cursor, turning each response body
 * into an ArticleDTO. Each next call fetches one page, passing the weight saved from the previous
 * page. The isIncludingPollContent flag decides whether the V3 or the older web service is asked.
 * Paging stops once a page comes back empty or repeats the previous page's IDs. State lives in
 * mutable fields shared across calls.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.backend2.forumocean.service.api.channel.channelname.ConstChannelNameBuilder
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleDTO
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository

/**
 * 一般文章Pagination
 */
class WeightArticlePagination(
    private val commodityRepo: CommodityRepository,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val forumOceanWeb: ForumOceanWeb,
    private val forumOceanWebV3: ForumOceanWebV3,
    private val channelNames: List<String>,
    private val pageSize: Int = 10,
    private val isIncludingPollContent: Boolean = false
) : Pagination<ArticleDTO> {

    /**
     * 是否已經到底部
     */
    private var reachEnd: Boolean = false

    /**
     * 下一頁權重值
     */
    private var weight: Long? = null

    /**
     * 上一頁[Pagination.next]拿到的文章ID
     */
    private var lastPageArticles: HashSet<Long> = hashSetOf()

    override suspend fun next(): Result<List<ArticleDTO>> {
        // Once the end is reached, later calls send no request.
        if (reachEnd) {
            return Result.success(listOf())
        }

        // A failed fetch passes through as a failure, and mapCatching also turns exceptions thrown
        // while mapping into one.
        return fetch().mapCatching { articles ->
            if (articles.isEmpty() || articles.mapNotNull { it.id }
                    .all { lastPageArticles.contains(it) }) {
                // If every article lacks an ID, the check above runs on an empty list and is true,
                // so paging ends.
                reachEnd = true
                // mapCatching is inline, so this return leaves next itself.
                return Result.success(listOf())
            } else {
                // new data
                lastPageArticles.clear()
                lastPageArticles.addAll(articles.mapNotNull { it.id })
                // The new cursor is the last article's weight, or 0 when it is missing.
                weight = articles.lastOrNull()?.weight ?: 0L
                // Articles with a non-null articleState are dropped after the cursor has moved, so
                // a page can hold fewer than pageSize items, or none, without ending paging.
                articles
                    .filter { it.articleContent?.articleState == null }
                    .map { body ->
                        val articleContent = body.articleContent
                        val tags = articleContent?.commodityTags
                        val preloadTagMarkets = tags?.let {
                            it.getPreloadTagMarkets(commodityRepo)
                        } ?: emptyMap()
                        Backend2ArticleDTO(
                            globalBackend2Manager,
                            body,
                            preloadTagMarkets
                        )
                    }
            }
        }
    }

    /**
     * The two services name the page-size argument differently: count and pageSize.
     */
    private suspend fun fetch(): Result<List<ArticleResponseBody.UnknownArticleResponseBody>> {
        val channelList = channelNames.map {
            ConstChannelNameBuilder(it)
        }

        return if (isIncludingPollContent) {
            forumOceanWebV3.getChannelsArticleByWeight(
                channelList,
                count = pageSize,
                weight = weight
            )
        } else {
            forumOceanWeb.getChannelsArticleByWeight(
                channelList,
                weight = weight,
                pageSize = pageSize
            )
        }
    }
}
