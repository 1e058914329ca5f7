package com.privovio.forum.core.repositories.hottopic

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.hottopic.dto.AllHotTopicsResponseDTO
import com.privovio.forum.core.repositories.hottopic.dto.HotTopicCategory
import com.privovio.forum.core.repositories.hottopic.dto.HotTopicDTO
import com.privovio.forum.core.repositories.hottopic.dto.HotTopicPinArticleResponseDTO
import com.privovio.forum.core.repositories.hottopic.dto.TrendingTopicResponseDTO

/**
 * Single lookups return a Result, so callers handle failure per call. The latest and recommended
 * article lists return a Pagination instead, so nothing is reported from the call itself and
 * paging failures show up through the Pagination.
 */
interface HotTopicRepository {

    /**
     * 取得所有熱門題材
     * @return [AllHotTopicsResponseDTO]
     */
    suspend fun getAllHotTopic(): Result<AllHotTopicsResponseDTO>

    /**
     * 取得特定題材
     * @param topicId 題材id
     * @return [TrendingTopicResponseDTO]
     */
    suspend fun getHotTopicById(topicId: String): Result<TrendingTopicResponseDTO>

    /**
     * 取得熱門題材股票
     * @param category 類型，ex: 熱門、飆股
     * @param symbol 類型，ex: 股票代號
     * @return [List]<[HotTopicDTO]>
     */
    suspend fun getHotTopicStock(
        category: HotTopicCategory,
        symbol: String
    ): Result<List<HotTopicDTO>>

    /**
     * 最新文章
     * @param topicId 題材id
     * @return [Pagination]<[ArticleDTO]>
     */
    suspend fun getHotTopicLatestArticle(topicId: String): Pagination<ArticleDTO>

    /**
     * 置頂文章
     * @param topicId 題材id
     * @return [HotTopicPinArticleResponseDTO]
     */
    suspend fun getHotTopicPinArticle(topicId: String): Result<HotTopicPinArticleResponseDTO>

    /**
     * 推薦文章
     * @param topicId 題材id
     * @return [Pagination]<[ArticleDTO]>
     */
    suspend fun getHotTopicRecommendedArticle(topicId: String): Pagination<ArticleDTO>
}
