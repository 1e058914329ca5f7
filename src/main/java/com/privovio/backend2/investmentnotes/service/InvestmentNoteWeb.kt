/*
 * Defines the caller-facing API for the investment-note endpoints as suspend calls returning
 * kotlin.Result. Their default parameters build each URL from the domain of the manager's
 * investmentNoteSettingAdapter. Defaults are evaluated left to right at call time, so url sees the
 * domain argument. Passing only domain swaps the host and keeps the path, while passing url
 * ignores domain entirely.
 */
package com.privovio.backend2.investmentnotes.service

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
import kotlin.Result

interface InvestmentNoteWeb {

    /**
     * Read by every call that omits domain, so the adapter's current domain applies to each such
     * call.
     */
    val manager: GlobalBackend2Manager

    //#region - Author
    suspend fun getAuthor(
        authorId: String,
        domain: String = manager.investmentNoteSettingAdapter.domain,
        url: String = "${domain}api/Author/$authorId"
    ): Result<GetAuthorResponseBody>
    //#endregion

    //#region - Article
    suspend fun getArticle(
        articleId: String,
        authorId: String,
        domain: String = manager.investmentNoteSettingAdapter.domain,
        url: String = "${domain}api/Article/$articleId/Author/$authorId"
    ): Result<GetArticleResponseBody>

    /**
     * Unlike the service method, startCursor here has no default and cannot be null.
     */
    suspend fun getTrendArticles(
        startCursor: String,
        fetch: Int?,
        domain: String = manager.investmentNoteSettingAdapter.domain,
        url: String = "${domain}api/Article/Trends"
    ): Result<TrendsArticleResponseBody>

    /**
     * Takes no path parameters, so all filters travel in requestBody.
     */
    suspend fun exploreArticles(
        requestBody: ExploreArticleRequestBody,
        domain: String = manager.investmentNoteSettingAdapter.domain,
        url: String = "${domain}api/Article/Explore"
    ): Result<ExploreArticleResponseBody>

    /**
     * With authorId "42" and the default domain, url becomes the domain followed by
     * api/Article/42.
     */
    suspend fun getAuthorArticles(
        authorId: String,
        startCursor: String? = null,
        orderType: String? = null,
        fetch: Int? = null,
        domain: String = manager.investmentNoteSettingAdapter.domain,
        url: String = "${domain}api/Article/$authorId"
    ): Result<GetAuthorArticlesResponseBody>

    /**
     * ltTime has no default, so callers must always supply the time bound.
     */
    suspend fun getNextArticlesByAuthor(
        articleId: String,
        authorId: String,
        ltTime: Long,
        fetch: Int? = null,
        domain: String = manager.investmentNoteSettingAdapter.domain,
        url: String = "${domain}api/Article/$articleId/Author/$authorId/NextArticlesByAuthor"
    ): Result<GetNextArticlesByAuthorResponseBody>

    /**
     * fetch defaults to 10 here, while the service method requires it explicitly.
     */
    suspend fun searchArticlesByTags(
        requestBody: SearchArticlesByTagsRequestBody,
        fetch: Int = 10,
        domain: String = manager.investmentNoteSettingAdapter.domain,
        url: String = "${domain}api/Article/Search/Tags"
    ): Result<SearchArticlesByTagsResponseBody>
    //#endregion
}
