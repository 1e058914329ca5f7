/*
 * Implements InvestmentNoteWeb by forwarding each request to InvestmentNoteService on the io()
 * context of the injected DispatcherProvider. Each method reads the current access token from the
 * manager on every call and turns it into a bearer authorization value. It passes the caller's url
 * and its query or body values through unchanged, then runs checkResponseBody with the shared Gson
 * instance on the reply. Anything thrown inside runCatching along that path ends up in a failed
 * Result, so callers inspect a Result rather than catching exceptions.
 */
package com.privovio.backend2.investmentnotes.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.investmentnotes.service.api.article.GetArticleResponseBody
import com.privovio.backend2.investmentnotes.service.api.article.GetAuthorArticlesResponseBody
import com.privovio.backend2.investmentnotes.service.api.article.GetNextArticlesByAuthorResponseBody
import com.privovio.backend2.investmentnotes.service.api.author.GetAuthorResponseBody
import com.privovio.backend2.investmentnotes.service.api.explore.ExploreArticleRequestBody
import com.privovio.backend2.investmentnotes.service.api.explore.ExploreArticleResponseBody
import com.privovio.backend2.investmentnotes.service.api.search.SearchArticlesByTagsRequestBody
import com.privovio.backend2.investmentnotes.service.api.search.SearchArticlesByTagsResponseBody
import com.privovio.backend2.investmentnotes.service.api.trends.TrendsArticleResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider. Passing another DispatcherProvider moves
 * every request onto its io() context, since no method here uses any other context.
 */
class InvestmentNoteWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: InvestmentNoteService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : InvestmentNoteWeb {
    /**
     * Fetches a page of trending articles starting at startCursor. fetch may be null and is
     * forwarded as it is.
     */
    override suspend fun getTrendArticles(
        startCursor: String,
        fetch: Int?,
        domain: String,
        url: String,
    ): Result<TrendsArticleResponseBody> = withContext(dispatcher.io()) {
        // The token is read inside runCatching, so a failure in getAccessToken is also returned as
        // a failed Result rather than propagating to the caller.
        runCatching {
            service.getTrendArticles(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer(),
                startCursor = startCursor,
                fetch = fetch
            ).checkResponseBody(gson = gson)
        }
    }

    /**
     * The service call carries only url and the authorization value, so url is the only input here
     * that reaches the request beyond the token.
     */
    override suspend fun getAuthor(
        authorId: String,
        domain: String,
        url: String,
    ): Result<GetAuthorResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getAuthor(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer()
            ).checkResponseBody(gson = gson)
        }
    }

    /**
     * startCursor, orderType and fetch are all nullable and forwarded unchanged alongside url.
     */
    override suspend fun getAuthorArticles(
        authorId: String,
        startCursor: String?,
        orderType: String?,
        fetch: Int?,
        domain: String,
        url: String,
    ): Result<GetAuthorArticlesResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getAuthorArticles(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer(),
                startCursor = startCursor,
                orderType = orderType,
                fetch = fetch
            ).checkResponseBody(gson = gson)
        }
    }

    /**
     * Unlike the other methods that take fetch, this one requires a non-null fetch. It sends fetch
     * together with the tag search request body.
     */
    override suspend fun searchArticlesByTags(
        requestBody: SearchArticlesByTagsRequestBody,
        fetch: Int,
        domain: String,
        url: String,
    ): Result<SearchArticlesByTagsResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.searchArticlesByTags(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer(),
                fetch = fetch,
                body = requestBody
            ).checkResponseBody(gson = gson)
        }
    }

    /**
     * Pages by time rather than by cursor: ltTime is sent together with the optional fetch.
     */
    override suspend fun getNextArticlesByAuthor(
        articleId: String,
        authorId: String,
        ltTime: Long,
        fetch: Int?,
        domain: String,
        url: String,
    ): Result<GetNextArticlesByAuthorResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getNextArticlesByAuthor(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer(),
                ltTime = ltTime,
                fetch = fetch
            ).checkResponseBody(gson = gson)
        }
    }

    /**
     * As with getAuthor, only url and the authorization value reach the service.
     */
    override suspend fun getArticle(
        articleId: String,
        authorId: String,
        domain: String,
        url: String
    ): Result<GetArticleResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            service.getArticle(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer()
            ).checkResponseBody(gson = gson)
        }
    }

    override suspend fun exploreArticles(
        requestBody: ExploreArticleRequestBody,
        domain: String,
        url: String,
    ): Result<ExploreArticleResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // requestBody is passed positionally after named arguments. Kotlin accepts this only
            // while url and authorization stay in their own parameter positions and the body is
            // the third parameter of the service method.
            service.exploreArticles(
                url = url,
                authorization = manager.getAccessToken().createAuthorizationBearer(),
                requestBody
            ).checkResponseBody(gson = gson)
        }
    }
}
