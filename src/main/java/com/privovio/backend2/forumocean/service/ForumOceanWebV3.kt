package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.api.article.getarticlesbytype.GetArticlesByTypeResponseBody
import com.privovio.backend2.forumocean.service.api.article.getstockarticlesbytype.GetStockArticlesByTypeResponseBody
import com.privovio.backend2.forumocean.service.api.channel.channelname.IChannelNameBuilder
import com.privovio.backend2.forumocean.service.api.searchall.SearchAllArticlesResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commodityrecommendation.GetCommodityRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.marketrecommendation.GetMarketRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.recommendations.GetRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.poll.GetVotersResponseBody

interface ForumOceanWebV3 {

    /**
     * 管理者接口
     */
    val manager: GlobalBackend2Manager

    /**
     *  透過以特定關鍵字來搜尋貼文
     *
     *  @param keyWord 搜尋關鍵字
     *  @param startCursor 開始索引值
     *  @param fetch 獲取貼文數
     *  @param startTime 依貼文時間區間為搜尋條件 開始時間 (Epoch Unix Timestamp)
     *  @param endTime 依貼文時間區間為搜尋條件 結束時間 (Epoch Unix Timestamp)
     */
    suspend fun searchAllArticles(
        keyWord: String,
        startCursor: String,
        fetch: Int = 20,
        startTime: Long,
        endTime: Long,
        domain: String = manager.forumOceanSettingAdapter.domain,
        url: String = domain + manager.forumOceanSettingAdapter.pathName + "api/Article/SearchAll"
    ): Result<SearchAllArticlesResponseBody>

    /**
     * 透過 [articleId] 取得這篇文章
     *
     * @param articleId 文章id
     * @return [ArticleResponseBodyV2]
     */
    suspend fun getArticle(
        articleId: Long,
        domain: String = manager.forumOceanSettingAdapter.domain,
        url: String = domain + manager.forumOceanSettingAdapter.pathName + "api/Article/$articleId"
    ): Result<ArticleResponseBodyV2>

    /**
     *  獲得短文
     *
     * @param channelNameBuilderList 頻道名稱
     * @param count 獲取數量
     * @param weight 加權分數
     * @param domain
     * @param url
     * @return the result [ArticleResponseBody.UnknownArticleResponseBody]
     *
     * @see ArticleResponseBody.UnknownArticleResponseBody
     */
    suspend fun getChannelsArticleByWeight(
        channelNameBuilderList: List<IChannelNameBuilder>,
        count: Int = 20,
        weight: Long? = null,
        domain: String = manager.forumOceanSettingAdapter.domain,
        url: String = domain + manager.forumOceanSettingAdapter.pathName + "api/Article/GetChannelsArticleByWeight"
    ): Result<List<ArticleResponseBody.UnknownArticleResponseBody>>

    /**
     * the most relevant Commodity article
     * @param commodityId
     * @param offset
     * @param fetch
     * @param url
     * @return [GetCommodityRecommendationResponseBody]
     * @see [GetCommodityRecommendationResponseBody]
     */
    suspend fun getMostRelevantCommodityArticles(
        commodityId: String,
        fetch: Int = 20,
        offset: Long? = null,
        domain: String = manager.forumOceanSettingAdapter.domain,
        url: String = domain + manager.forumOceanSettingAdapter.pathName + "api/Article/Stock/$commodityId/Recommended"
    ): Result<GetCommodityRecommendationResponseBody>

    /**
     * the most relevant Market article
     *
     * @param fetch
     * @param offset
     * @param url
     * @return [GetMarketRecommendationResponseBody]
     */
    suspend fun getMostRelevantMarketArticles(
        fetch: Int = 20,
        offset: Long? = null,
        domain: String = manager.forumOceanSettingAdapter.domain,
        url: String = domain + manager.forumOceanSettingAdapter.pathName + "api/Article/Market/Recommended",
    ): Result<GetMarketRecommendationResponseBody>

    /**
     * @param fetch
     * @param offset
     * @param recommendAlgorithmType
     * @param domain
     * @param url
     * @return [GetRecommendationResponseBody]
     */
    suspend fun getRecommendationArticles(
        fetch: Int = 20,
        offset: Long? = null,
        recommendAlgorithmType: String? = null,
        domain: String = manager.forumOceanSettingAdapter.domain,
        url: String = domain + manager.forumOceanSettingAdapter.pathName + "api/Article/Recommendation",
    ): Result<GetRecommendationResponseBody>

    /**
     * Vote list
     *
     * @param articleId
     * @param fetch The number of item to fetch.
     * @param startIndex The specify start index to querying data.
     * @param option Value defined on face card system, 1: support, -1: objection.
     * @param domain
     * @param url
     * @return [GetVotersResponseBody]
     */
    suspend fun getVoterInArticle(
        articleId: Long,
        fetch: Int = 100,
        startIndex: Long? = null,
        option: Int? = null,
        domain: String = manager.forumOceanSettingAdapter.domain,
        url: String = domain + manager.forumOceanSettingAdapter.pathName + "api/Article/$articleId/Voters",
    ): Result<GetVotersResponseBody>

    /**
     * get the root posts for the specific group channel
     *
     * @param type Channel name
     * @param limit the size of items to request
     * @param cursor Next of Previous cursor, auto generating.
     * @param domain
     * @param url
     * @return [GetArticlesByTypeResponseBody]
     */
    suspend fun getArticlesByType(
        type: String,
        limit: Int = 20,
        cursor: Long? = null,
        domain: String = manager.forumOceanSettingAdapter.domain,
        url: String = "${domain}${manager.forumOceanSettingAdapter.pathName}api/Article/Type/$type"
    ): Result<GetArticlesByTypeResponseBody>

    /**
     * 獲得關於某幾個股群組的短文
     * @param stockId 股號
     * @param type  channel type
     * @param limit request size
     * @param cursor Next of Previous cursor, auto generating.
     * @param url
     * @return the result [GetStockArticlesByTypeResponseBody]
     */
    suspend fun getStockArticlesByType(
        stockId: String,
        type: String,
        limit: Int = 20,
        cursor: Long? = null,
        domain: String = manager.forumOceanSettingAdapter.domain,
        url: String = "${domain}${manager.forumOceanSettingAdapter.pathName}api/Article/Stocks/$stockId/$type"
    ): Result<GetStockArticlesByTypeResponseBody>
}
