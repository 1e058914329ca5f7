/*
 * Exposes the forum web calls as suspending functions that return a Result instead of throwing.
 * Each method switches to the IO dispatcher, builds a bearer header from the manager's access
 * token at the moment of the call, passes the caller's url and paging values to the matching
 * ForumOceanServiceV3 call, and runs the response through checkResponseBody with the shared Gson.
 * Any exception from the service or from that check is caught by runCatching and returned as a
 * failure. Besides the injected collaborators, no state is kept between calls, so calls need no
 * set order and a token change in the manager applies to the next request.
 */
package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.api.article.getarticlesbytype.GetArticlesByTypeResponseBody
import com.privovio.backend2.forumocean.service.api.article.getstockarticlesbytype.GetStockArticlesByTypeResponseBody
import com.privovio.backend2.forumocean.service.api.channel.channelname.IChannelNameBuilder
import com.privovio.backend2.forumocean.service.api.channel.getchannelsarticlebyweight.GetChannelsArticleByWeightRequestBody
import com.privovio.backend2.forumocean.service.api.searchall.SearchAllArticlesRequestBody
import com.privovio.backend2.forumocean.service.api.searchall.SearchAllArticlesResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBodyV2
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commodityrecommendation.GetCommodityRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.marketrecommendation.GetMarketRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.recommendations.GetRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.poll.GetVotersResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Implementation of [ForumOceanWebV3]
 *
 * @see [ForumOceanWebV3]
 */
internal class ForumOceanWebV3Impl(
    override val manager: GlobalBackend2Manager,
    private val service: ForumOceanServiceV3,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ForumOceanWebV3 {

    /**
     * Builds a SearchAllArticlesRequestBody from the keyword, start cursor, fetch size and the
     * start and end times, and sends it to the endpoint given by url.
     */
    override suspend fun searchAllArticles(
        keyWord: String,
        startCursor: String,
        fetch: Int,
        startTime: Long,
        endTime: Long,
        domain: String,
        url: String,
    ): Result<SearchAllArticlesResponseBody> {
        // The dispatcher is injected and defaults to DefaultDispatcherProvider, so tests can
        // supply their own IO dispatcher in place of the real one.
        return withContext(dispatcher.io()) {
            // Any exception thrown by the service call or by checkResponseBody becomes
            // Result.failure, so callers inspect the Result rather than catching exceptions.
            runCatching {
                // The bearer header is rebuilt from manager.accessToken on every call, not cached,
                // so it always carries the token the manager holds now.
                service.searchAllArticles(
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    requestBody = SearchAllArticlesRequestBody(
                        keyWord = keyWord,
                        startCursor = startCursor,
                        fetch = fetch,
                        startTime = startTime,
                        endTime = endTime
                    ),
                    url = url
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * The service call is addressed only by url and the bearer header; the parsed body comes back
     * as ArticleResponseBodyV2.
     */
    override suspend fun getArticle(
        articleId: Long,
        domain: String,
        url: String
    ): Result<ArticleResponseBodyV2> = withContext(dispatcher.io()) {
        runCatching {
            service.getArticle(
                authorization = manager.accessToken.createAuthorizationBearer(),
                url = url
            ).checkResponseBody(gson)
        }
    }

    /**
     * Returns a list of UnknownArticleResponseBody items for the requested channels, limited by
     * count and starting from the given weight.
     */
    override suspend fun getChannelsArticleByWeight(
        channelNameBuilderList: List<IChannelNameBuilder>,
        count: Int,
        weight: Long?,
        domain: String,
        url: String
    ): Result<List<ArticleResponseBody.UnknownArticleResponseBody>> =
        withContext(dispatcher.io()) {
            runCatching {
                // Each channel name builder is turned into a name with create(), keeping the list
                // order; an empty builder list sends an empty channelList. A null weight is passed
                // through as a null startScore.
                service.getChannelsArticleByWeight(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    channelNameList = GetChannelsArticleByWeightRequestBody(
                        channelList = channelNameBuilderList.map { it.create() }
                    ),
                    startScore = weight,
                    count = count,
                ).checkResponseBody(gson)
            }
        }

    /**
     * Pages through commodity recommendations with offset and fetch; a null offset is passed to
     * the service unchanged.
     */
    override suspend fun getMostRelevantCommodityArticles(
        commodityId: String,
        fetch: Int,
        offset: Long?,
        domain: String,
        url: String
    ): Result<GetCommodityRecommendationResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getMostRelevantCommodityArticles(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                offset = offset,
                fetch = fetch,
            ).checkResponseBody(gson)
        }
    }

    /**
     * Same paging pattern as the commodity call, against the market recommendation endpoint given
     * by url.
     */
    override suspend fun getMostRelevantMarketArticles(
        fetch: Int,
        offset: Long?,
        domain: String,
        url: String
    ): Result<GetMarketRecommendationResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getMostRelevantMarketArticles(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                offset = offset,
                fetch = fetch,
            ).checkResponseBody(gson)
        }
    }

    /**
     * Picks one of two service calls depending on whether an algorithm type is given; both share
     * url, token, offset and fetch.
     */
    override suspend fun getRecommendationArticles(
        fetch: Int,
        offset: Long?,
        recommendAlgorithmType: String?,
        domain: String,
        url: String
    ): Result<GetRecommendationResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // A null algorithm type selects the vote variant, which sends neither the
            // recommendAlgorithm header nor the app id.
            if (recommendAlgorithmType == null) {
                service.getRecommendationArticlesWithVote(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    offset = offset,
                    fetch = fetch,
                ).checkResponseBody(gson)
            } else {
                // A non-null algorithm type is sent in the recommendAlgorithm header as JSON keyed
                // by RECOMMEND_ALGORITHM_HEADER, together with the manager's app id. For a type of
                // "hot", the header is {"buzz":"hot"}.
                service.getRecommendationArticlesWithAlgorithm(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    recommendAlgorithm = JSONObject().put(RECOMMEND_ALGORITHM_HEADER, recommendAlgorithmType).toString(),
                    appId = manager.appId,
                    offset = offset,
                    fetch = fetch,
                ).checkResponseBody(gson)
            }
        }
    }

    /**
     * Fetches up to fetch voters from the article's poll; startIndex and option may be null and
     * are passed through unchanged, so the service decides how null is handled.
     */
    override suspend fun getVoterInArticle(
        articleId: Long,
        fetch: Int,
        startIndex: Long?,
        option: Int?,
        domain: String,
        url: String
    ): Result<GetVotersResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getVoterInArticle(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                startIndex = startIndex,
                fetch = fetch,
                option = option
            ).checkResponseBody(gson)
        }
    }

    /**
     * Sends limit and a nullable cursor for cursor-based paging at the given url.
     */
    override suspend fun getArticlesByType(
        type: String,
        limit: Int,
        cursor: Long?,
        domain: String,
        url: String
    ): Result<GetArticlesByTypeResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getArticlesByType(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                limit = limit,
                cursor = cursor,
            ).checkResponseBody(gson)
        }
    }

    /**
     * Same request shape as getArticlesByType: url, bearer header, limit and nullable cursor; the
     * body is parsed as GetStockArticlesByTypeResponseBody.
     */
    override suspend fun getStockArticlesByType(
        stockId: String,
        type: String,
        limit: Int,
        cursor: Long?,
        domain: String,
        url: String
    ): Result<GetStockArticlesByTypeResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getStockArticlesByType(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                limit = limit,
                cursor = cursor,
            ).checkResponseBody(gson)
        }
    }

    /**
     * Holds the header key used to build the recommendAlgorithm JSON; being private and constant,
     * it is shared by every instance.
     */
    companion object {
        /**
         * This is the JSON field name that carries the algorithm type. It is placed in the
         * recommendAlgorithm header of the algorithm recommendation call.
         */
        private const val RECOMMEND_ALGORITHM_HEADER = "buzz"
    }
}
