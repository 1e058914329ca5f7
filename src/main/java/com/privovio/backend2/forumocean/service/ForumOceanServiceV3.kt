package com.privovio.backend2.forumocean.service

import com.privovio.backend2.forumocean.service.api.article.getarticlesbytype.GetArticlesByTypeResponseBody
import com.privovio.backend2.forumocean.service.api.article.getstockarticlesbytype.GetStockArticlesByTypeResponseBody
import com.privovio.backend2.forumocean.service.api.channel.getchannelsarticlebyweight.GetChannelsArticleByWeightRequestBody
import com.privovio.backend2.forumocean.service.api.searchall.SearchAllArticlesRequestBody
import com.privovio.backend2.forumocean.service.api.searchall.SearchAllArticlesResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commodityrecommendation.GetCommodityRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.marketrecommendation.GetMarketRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.recommendations.GetRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.poll.GetVotersResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Paging differs by endpoint: offset with fetch, startScore with count, cursor with limit, or
 * startIndex with fetch. Retrofit leaves out any query parameter whose value is null, so a null
 * offset with fetch 20 sends only "?fetch=20".
 */
interface ForumOceanServiceV3 {
    /**
     * Recommended articles for one commodity, which the caller places in the URL path.
     */
    @GET
    @Headers("X-Version: 3.0")
    suspend fun getMostRelevantCommodityArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Long?,
        @Query("fetch") fetch: Int
    ): Response<GetCommodityRecommendationResponseBody>

    /**
     * Two extra headers pick the recommendation algorithm and the app id, so the same URL can
     * return different orderings per app.
     */
    @GET
    @Headers("X-Version: 3.0")
    suspend fun getRecommendationArticlesWithAlgorithm(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("recommendAlgorithm") recommendAlgorithm: String,
        @Header("X-CMoney-AppId") appId: Int,
        @Query("offset") offset: Long?,
        @Query("fetch") fetch: Int
    ): Response<GetRecommendationResponseBody>

    /**
     * Same response type and query parameters as the algorithm variant above, but without the two
     * extra headers.
     */
    @GET
    @Headers("X-Version: 3.0")
    suspend fun getRecommendationArticlesWithVote(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Long?,
        @Query("fetch") fetch: Int
    ): Response<GetRecommendationResponseBody>

    /**
     * Unlike the commodity call, the URL carries no id.
     */
    @GET
    @Headers("X-Version: 3.0")
    suspend fun getMostRelevantMarketArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Long?,
        @Query("fetch") fetch: Int
    ): Response<GetMarketRecommendationResponseBody>

    /**
     * The only call here that posts a body: the channel names, with startScore and count as query
     * parameters. Each item comes back as an UnknownArticleResponseBody, leaving the caller to
     * work out the concrete article kind.
     */
    @Headers("X-Version: 3.0")
    @POST
    suspend fun getChannelsArticleByWeight(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body channelNameList: GetChannelsArticleByWeightRequestBody,
        @Query("startScore") startScore: Long?,
        @Query("count") count: Int
    ): Response<List<ArticleResponseBody.UnknownArticleResponseBody>>

    /**
     * Takes no parameters beyond the URL and token; the article id must already be inside the URL.
     */
    @GET
    @Headers("X-Version: 3.0")
    suspend fun getArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ArticleResponseBodyV2>

    /**
     * A null cursor drops the cursor parameter, and a null limit drops limit too.
     */
    @GET
    @Headers("X-Version: 3.0")
    suspend fun getArticlesByType(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: Long?
    ): Response<GetArticlesByTypeResponseBody>

    /**
     * Vote list
     *
     * @param url
     * @param authorization
     * @param startIndex The specify start index to querying data.
     * @param fetch The number of item to fetch.
     * @param option Value defined on face card system, 1: support, -1: objection.
     * @return [GetVotersResponseBody]
     */
    @GET
    @Headers("X-Version: 3.0")
    suspend fun getVoterInArticle(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("startIndex") startIndex: Long?,
        @Query("fetch") fetch: Int,
        @Query("option") option: Int?,
    ): Response<GetVotersResponseBody>

    /**
     * Same paging as getArticlesByType; the stock id and channel type go in the URL path rather
     * than in the query.
     */
    @GET
    @Headers("X-Version: 3.0")
    suspend fun getStockArticlesByType(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: Long?
    ): Response<GetStockArticlesByTypeResponseBody>

    /**
     * Search All Articles
     *
     * @param url
     * @param authorization
     * @param requestBody
     * @return [SearchAllArticlesResponseBody]
     */
    @POST
    @Headers("X-Version: 3.0")
    suspend fun searchAllArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: SearchAllArticlesRequestBody
    ): Response<SearchAllArticlesResponseBody>

}
