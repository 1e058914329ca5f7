/*
 * Pages through a hot topic's articles by offset, using the latest or the recommended
 * ForumOceanWeb endpoint depending on isLatest. Each next() fetches at the current offset, stops
 * once hasNext is not true, returns nothing for a page whose ids all repeat the previous page, and
 * maps articles with content to Backend2ArticleV2DTO. The offset, end flag and previous ids
 * persist between calls.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.hottopic.GetHotTopicArticlesResponseBody
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleV2DTO
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository

/**
 * 熱門版頭文章,支援最新和貼文最多
 *
 * @property fetch 一次取幾篇貼文
 * @property isLatest 是否為最新
 */
internal class HotTopicArticlePagination(
    private val commodityRepo: CommodityRepository,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val forumOceanWeb: ForumOceanWeb,
    private val topicId: String,
    private val fetch: Int = 20,
    private val isLatest: Boolean = true
) : Pagination<ArticleDTO> {

    /**
     * Grows by fetch for each accepted page, whatever the article count: fetch 20 with 15 articles
     * still moves offset from 0 to 20.
     */
    private var offset = 0
    private var reachEnd = false
    /**
     * Ids of the last accepted page. A new page made only of these ids counts as a repeat.
     */
    private var lastPageArticles = HashSet<String>()

    override suspend fun next(): Result<List<ArticleDTO>> {
        if (reachEnd) return Result.success(emptyList())
        return fetch().mapCatching { result ->
            val articleLists = result.articles ?: emptyList()
            val hasNext = result.hasNext == true
            //設定是否要結束
            reachEnd = !hasNext
            // This is also true for an empty page. Then the result is empty and offset stays,
            // though reachEnd is already set from hasNext.
            val lastPageArticleIs = lastPageArticles.containsAll(articleLists.mapNotNull { it.id })
            if (lastPageArticleIs) return@mapCatching emptyList()

            lastPageArticles.clear()
            lastPageArticles.addAll(articleLists.mapNotNull { it.id })
            //計算offset
            offset += fetch
            //轉換model
            articleLists.filter {
                //先排除發生問題的文章
                it.articleContent != null
            }.map {
                // Commodity tags are resolved to preloaded markets through commodityRepo. An
                // article without tags gets an empty map.
                Backend2ArticleV2DTO(
                    globalBackend2Manager,
                    it,
                    it.articleContent?.commodityTags?.let { tags ->
                        tags.getPreloadTagMarkets(commodityRepo)
                    } ?: emptyMap()
                )
            }
        }
    }

    /**
     * 請求文章
     */
    private suspend fun fetch(): Result<GetHotTopicArticlesResponseBody> {
        return if (isLatest) {
            forumOceanWeb.getHotTopicArticleLatest(
                topicId = topicId,
                fetchCount = fetch,
                offset = offset
            )
        } else {
            forumOceanWeb.getHotTopicArticleRecommended(
                topicId = topicId,
                fetchCount = fetch,
                offset = offset
            )
        }
    }
}
