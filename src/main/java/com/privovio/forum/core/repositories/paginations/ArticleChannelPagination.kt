/*
 * Pages through the articles of one stock channel by offset, turning each backend article into a
 * Backend2ArticleDTO with its commodity tag markets preloaded from the commodity repository. The
 * offset and end flag carry over between next() calls, so each call builds on what the previous
 * successful call left. A failed request or conversion leaves both unchanged, so the same page is
 * requested again on the next call.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleDTO
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository

internal class ArticleChannelPagination(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val forumOceanWeb: ForumOceanWeb,
    private val commodityRepo: CommodityRepository,
    private val pageSize: Int = 10,
    private val stockId: String,
    private val memberId: Long
) : Pagination<ArticleDTO> {
    /**
     * Offset for the next request. It grows by the raw response size, including articles the state
     * filter removes, so skipped articles are not requested again.
     */
    private var fetched: Long = 0L
    private var reachEnd: Boolean = false
    override suspend fun next(): Result<List<ArticleDTO>> {
        // Once a short page has been seen, later calls return an empty list without making a
        // request.
        if (reachEnd) return Result.success(listOf())

        val forumOceanResult = forumOceanWeb.getChannelArticles(
            memberId = memberId,
            channelId = stockId,
            offset = fetched,
            size = pageSize
        )

        if (forumOceanResult.isFailure) {
            return Result.failure(forumOceanResult.exceptionOrNull()!!)
        }

        forumOceanResult.getOrThrow().let { response ->
            return runCatching {
                // Articles that carry an article state are skipped
                response.articles.filter {
                    it.articleContent?.articleState == null
                }.map { unknownArticleResponseBody ->
                    val preLoadTagMarkets =
                        unknownArticleResponseBody.articleContent?.commodityTags?.let { commodityTags ->
                            commodityTags.getPreloadTagMarkets(
                                this.commodityRepo
                            )
                        } ?: emptyMap()

                    Backend2ArticleDTO(
                        this.globalBackend2Manager,
                        unknownArticleResponseBody,
                        preLoadTagMarkets
                    )
                }
            }.onSuccess {
                fetched += response.articles.size
                // A page shorter than pageSize marks the end. With pageSize 10, a response of 7
                // articles sets reachEnd, while exactly 10 leaves it false, so one more request is
                // made that may return nothing.
                reachEnd = response.articles.size < pageSize
            }
        }
    }
}
