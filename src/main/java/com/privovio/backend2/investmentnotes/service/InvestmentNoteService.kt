/*
 * Declares the Retrofit endpoints for investment-note authors and articles as suspend functions
 * returning raw Response wrappers. Because they return Response, callers see the HTTP status and
 * error body, and non-2xx codes do not throw. Every method takes a full @Url, so callers build
 * each resource path themselves instead of relying on the Retrofit base URL. Only getAuthor
 * requires an Authorization header. The others accept null, and Retrofit then leaves the header
 * out.
 */
package com.privovio.backend2.investmentnotes.service

import com.privovio.backend2.investmentnotes.service.api.article.GetArticleResponseBody
import com.privovio.backend2.investmentnotes.service.api.article.GetAuthorArticlesResponseBody
import com.privovio.backend2.investmentnotes.service.api.article.GetNextArticlesByAuthorResponseBody
import com.privovio.backend2.investmentnotes.service.api.author.GetAuthorResponseBody
import com.privovio.backend2.investmentnotes.service.api.explore.ExploreArticleRequestBody
import com.privovio.backend2.investmentnotes.service.api.explore.ExploreArticleResponseBody
import com.privovio.backend2.investmentnotes.service.api.search.SearchArticlesByTagsRequestBody
import com.privovio.backend2.investmentnotes.service.api.search.SearchArticlesByTagsResponseBody
import com.privovio.backend2.investmentnotes.service.api.trends.TrendsArticleResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit api of investment notes.
 */
interface InvestmentNoteService {

    //#region - Author
    @GET
    suspend fun getAuthor(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<GetAuthorResponseBody>
    //#endregion

    //#region - Article
    @GET
    suspend fun getArticle(
        @Url url: String,
        @Header("Authorization") authorization: String?
    ): Response<GetArticleResponseBody>

    /**
     * Cursor paging: a null startCursor or fetch drops that query parameter entirely.
     */
    @GET
    suspend fun getTrendArticles(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Query("startCursor") startCursor: String? = null,
        @Query("fetch") fetch: Int? = null
    ): Response<TrendsArticleResponseBody>

    /**
     * POST whose filter object is serialized as the request body by the Retrofit converter.
     */
    @POST
    suspend fun exploreArticles(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Body body: ExploreArticleRequestBody
    ): Response<ExploreArticleResponseBody>

    /**
     * A null startCursor, orderType or fetch is left out of the query string.
     */
    @GET
    suspend fun getAuthorArticles(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Query("startCursor") startCursor: String? = null,
        @Query("orderType") orderType: String? = null,
        @Query("fetch") fetch: Int? = null
    ): Response<GetAuthorArticlesResponseBody>

    /**
     * ltTime is non-null, so the query always carries it, while fetch may be omitted.
     */
    @GET
    suspend fun getNextArticlesByAuthor(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Query("ltTime") ltTime: Long,
        @Query(value = "fetch") fetch: Int? = null
    ): Response<GetNextArticlesByAuthorResponseBody>

    /**
     * Sends a required fetch query parameter together with a serialized body in one POST.
     */
    @POST
    suspend fun searchArticlesByTags(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Query("fetch") fetch: Int,
        @Body body: SearchArticlesByTagsRequestBody
    ): Response<SearchArticlesByTagsResponseBody>
    //#endregion
}
