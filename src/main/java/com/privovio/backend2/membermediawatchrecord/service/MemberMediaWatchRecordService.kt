/*
 * Declares the Retrofit calls for a member's video watch record. Each call takes a complete
 * request URL and an Authorization header value. The GET call returns a parsed record, and the PUT
 * call sends a progress body.
 */
package com.privovio.backend2.membermediawatchrecord.service

import com.privovio.backend2.membermediawatchrecord.service.api.getvideowatchrecord.GetVideoWatchRecordResponseBody
import com.privovio.backend2.membermediawatchrecord.service.api.updatevideowatchrecord.UpdateVideoWatchRecordRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface MemberMediaWatchRecordService {

    @GET
    suspend fun getVideoWatchRecord(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetVideoWatchRecordResponseBody>

    @PUT
    suspend fun updateVideoWatchRecord(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateVideoWatchRecordRequestBody
    ): Response<ResponseBody>
}
