/*
 * Retrofit declaration of the mobile community endpoints: liking, replying, posting an article and
 * listing popular stocks, each sent to a full URL from the caller. Replies and new articles go as
 * multipart uploads made of named text parts plus image file parts.
 */
package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 行動版社群 api (發文、回文與按讚、熱門股)
 */
interface MobileOceanService {

    /**
     * The article id travels as a query parameter of a POST that has no body.
     */
    @POST
    suspend fun likeArticle(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("articleId") articleId: Long
    ): Response<LikeArticleResponse>

    @Multipart
    @POST
    suspend fun replyArticle(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part images: List<MultipartBody.Part>
    ): Response<ReplyArticleResponse>

    /**
     * Same multipart shape as replyArticle; an empty images list sends only the text parts.
     */
    @Multipart
    @POST
    suspend fun createArticle(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part images: List<MultipartBody.Part>
    ): Response<CreateArticleResponse>

    /**
     * The one endpoint without an Authorization header; count and marketType go in the query
     * string.
     */
    @GET
    suspend fun getPopularStocks(
        @Url url: String,
        @Query("count") count: Int,
        @Query("marketType") marketType: Int
    ): Response<PopularStockCollection>
}
