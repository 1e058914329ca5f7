/*
 * Implements the hot-topic repository on top of the ForumOceanWeb service. Single-result calls
 * fetch from the service, convert the payload into backend DTO wrappers inside mapCatching, and
 * pass the Result through backend2ExceptionParsed. Article lists are returned as a
 * HotTopicArticlePagination wrapped in ForumOceanFailurePagination; the latest and recommended
 * lists differ only in the boolean flag passed. The pin call preloads commodity markets once for
 * every tag and then shares that lookup across all returned articles.
 */
package com.privovio.forum.core.repositories.hottopic

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.Backend2ArticleV2DTO
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.articles.getPreloadTagMarkets
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.hottopic.dto.AllHotTopicsResponseDTO
import com.privovio.forum.core.repositories.hottopic.dto.BackendAllHotTopicsResponseDTO
import com.privovio.forum.core.repositories.hottopic.dto.BackendHotTopicDTO
import com.privovio.forum.core.repositories.hottopic.dto.BackendHotTopicPinArticleResponseDTO
import com.privovio.forum.core.repositories.hottopic.dto.BackendTrendingTopicDTO
import com.privovio.forum.core.repositories.hottopic.dto.HotTopicCategory
import com.privovio.forum.core.repositories.hottopic.dto.HotTopicDTO
import com.privovio.forum.core.repositories.hottopic.dto.HotTopicPinArticleResponseDTO
import com.privovio.forum.core.repositories.hottopic.dto.TrendingTopicResponseDTO
import com.privovio.forum.core.repositories.paginations.ForumOceanFailurePagination
import com.privovio.forum.core.repositories.paginations.HotTopicArticlePagination

/**
 * fetch is passed unchanged to every HotTopicArticlePagination this class builds, and defaults to
 * 10.
 */
class HotTopicApiRepository(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val service: ForumOceanWeb,
    private val commodityRepo: CommodityRepository,
    private val fetch: Int = 10
) : HotTopicRepository {

    /**
     * A failure from the service call or an exception thrown by the wrapper constructor both end
     * up as a failed Result.
     */
    override suspend fun getAllHotTopic(): Result<AllHotTopicsResponseDTO> =
        service.getHotTopic().mapCatching {
            BackendAllHotTopicsResponseDTO(
                it
            )
        }.backend2ExceptionParsed()

    /**
     * The category is sent as its enum ordinal, so reordering the HotTopicCategory constants
     * changes the value sent to the service.
     */
    override suspend fun getHotTopicStock(
        category: HotTopicCategory,
        symbol: String
    ): Result<List<HotTopicDTO>> =
        service.getHotTopicStock(
            category = category.ordinal,
            params = symbol
        ).mapCatching {
            // A null topics list gives a successful empty list rather than a failure.
            it.topics?.map { topicInfo ->
                BackendHotTopicDTO(
                    topicInfo
                )
            }.orEmpty()
        }.backend2ExceptionParsed()

    override suspend fun getHotTopicById(topicId: String): Result<TrendingTopicResponseDTO> =
        service.getHotTopicById(topicId = topicId)
            .mapCatching {
                BackendTrendingTopicDTO(
                    it
                )
            }.backend2ExceptionParsed()

    /**
     * The trailing true is the only argument that differs from getHotTopicRecommendedArticle,
     * which passes false.
     */
    override suspend fun getHotTopicLatestArticle(topicId: String): Pagination<ArticleDTO> =
        ForumOceanFailurePagination(
            HotTopicArticlePagination(
                commodityRepo,
                globalBackend2Manager,
                service,
                topicId,
                fetch,
                true
            )
        )

    override suspend fun getHotTopicPinArticle(topicId: String): Result<HotTopicPinArticleResponseDTO> =
        service.getHotTopicArticlePin(topicId = topicId)
            .mapCatching { pinResponse ->
                val articles = pinResponse.articles.orEmpty()
                // The video article is optional; a null value is carried through as a null video
                // entry in the response.
                val videoArticle = pinResponse.videoArticle

                // Tags from every article plus the video article are merged and deduplicated so
                // markets are preloaded in one call. For example, tags [A, B] and [B] plus video
                // tag [C] become [A, B, C].
                val tags = (articles.flatMap { it.articleContent?.commodityTags.orEmpty() } +
                        videoArticle?.articleContent?.commodityTags.orEmpty()).distinct()
                val tagMarkets = tags.getPreloadTagMarkets(
                    commodityRepo
                )

                BackendHotTopicPinArticleResponseDTO(
                    articles.map {
                        Backend2ArticleV2DTO(
                            globalBackend2Manager,
                            it,
                            it.articleContent?.commodityTags.orEmpty()
                                .mapNotNull { tag ->
                                    val key = tag.commodityKey ?: return@mapNotNull null
                                    // Tags with a null key or with no preloaded market are
                                    // dropped; if two tags share a key, toMap keeps the last one.
                                    val market = tagMarkets[key] ?: return@mapNotNull null
                                    key to market
                                }.toMap()
                        )
                    },
                    videoArticle?.let {
                        // The same key-to-market filtering as for the regular articles is applied
                        // to the video article.
                        Backend2ArticleV2DTO(
                            globalBackend2Manager,
                            it,
                            it.articleContent?.commodityTags.orEmpty()
                                .mapNotNull { tag ->
                                    val key =
                                        tag.commodityKey ?: return@mapNotNull null
                                    val market =
                                        tagMarkets[key] ?: return@mapNotNull null
                                    key to market
                                }.toMap()
                        )
                    }
                )
            }.backend2ExceptionParsed()

    /**
     * This call passes false where getHotTopicLatestArticle passes true.
     */
    override suspend fun getHotTopicRecommendedArticle(topicId: String): Pagination<ArticleDTO> =
        ForumOceanFailurePagination(
            HotTopicArticlePagination(
                commodityRepo,
                globalBackend2Manager,
                service,
                topicId,
                fetch,
                false
            )
        )
}
