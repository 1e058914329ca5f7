/*
 * Declares the Retrofit endpoints for member login tags and product views; each call takes a full
 * URL and a raw Authorization header value from the caller, and returns the raw Response for the
 * caller to inspect.
 */
package com.privovio.backend2.memberactivity.service

import com.privovio.backend2.memberactivity.service.api.logintag.get.GetMemberLoginTagResponseBody
import com.privovio.backend2.memberactivity.service.api.logintags.get.GetMemberLoginTagsResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface MemberActivityService {
    @GET
    suspend fun getMemberLoginTag(
        @Url url: String,
        @Header("Authorization") authrization: String
    ) : Response<GetMemberLoginTagResponseBody>

    /**
     * Retrofit repeats the appIds query parameter once per list element.
     */
    @GET
    suspend fun getMemberLoginTags(
        @Url url: String,
        @Header("Authorization") authrization: String,
        @Query("appIds") appIds: List<Int>
    ) : Response<List<GetMemberLoginTagsResponseBody>>

    /**
     * 增加商品瀏覽次數
     *
     * @param url variable
     * @param authrization variable
     */
    @POST
    suspend fun addProductView(
        @Url url: String,
        @Header("Authorization") authrization: String
    ) : Response<Void>
}
