/*
 * Retrofit endpoints for ReadMo AI. Every call takes its full address through @Url, which replaces
 * the Retrofit base url, and takes X-Api-Key and User-Agent header values from the caller. Each
 * function suspends and returns a Response, so an HTTP error status comes back as a response
 * instead of being thrown. getStatus and createArticleJob share ArticleJobStatusResponseBody.
 */
package com.privovio.backend2.readmoai.service

import com.privovio.backend2.readmoai.service.api.article.GetReadMoreArticleResponseBody
import com.privovio.backend2.readmoai.service.api.articlejob.ArticleJobStatusResponseBody
import com.privovio.backend2.readmoai.service.api.createarticlejob.CreateArticleJobRequestBody
import com.privovio.backend2.readmoai.service.api.hashurl.HashUrlRequestBody
import com.privovio.backend2.readmoai.service.api.hashurl.HashUrlResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ReadmoAiService {
    /**
     * Posts the source url as the request body, and the reply carries its hash.
     */
    @POST
    suspend fun hashUrl(
        @Url urlString: String,
        @Header("X-Api-Key") apiKey: String,
        @Header("User-Agent") userAgent: String,
        @Body body: HashUrlRequestBody
    ): Response<HashUrlResponseBody>

    /** Exactly one of hash, questionId and jobId is given; Retrofit leaves null queries out. */
    @GET
    suspend fun getStatus(
        @Url urlString: String,
        @Header("X-Api-Key") apiKey: String,
        @Header("User-Agent") userAgent: String,
        @Query("hash") hash: String? = null,
        @Query("questionId") questionId: String? = null,
        @Query("jobId") jobId: String? = null
    ): Response<ArticleJobStatusResponseBody>

    /**
     * Answers with the same status body as getStatus, so the jobId it returns can be passed to
     * getStatus.
     */
    @POST
    suspend fun createArticleJob(
        @Url urlString: String,
        @Header("X-Api-Key") apiKey: String,
        @Header("User-Agent") userAgent: String,
        @Body body: CreateArticleJobRequestBody
    ): Response<ArticleJobStatusResponseBody>

    /**
     * Unlike getStatus, articleId is a required query parameter, so it is always sent.
     */
    @GET
    suspend fun getArticle(
        @Url urlString: String,
        @Header("X-Api-Key") apiKey: String,
        @Header("User-Agent") userAgent: String,
        @Query("articleId") articleId: String
    ): Response<GetReadMoreArticleResponseBody>
}
