/*
 * Retrofit interface for the profile endpoints, driven by ProfileWebImpl; each method takes its
 * full address through @Url and an Authorization header from the caller.
 */
package com.privovio.backend2.profile.service

import com.privovio.backend2.profile.service.api.getrewardbadgesetting.RewardBadgeSetting
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.GetUserGraphQLInfoRequestBody
import com.privovio.backend2.profile.service.api.graphql.GraphQLRequestBody
import com.privovio.backend2.profile.service.api.linkphone.LinkPhoneRequestBody
import com.privovio.backend2.profile.service.api.queryotherprofile.OtherMemberProfile
import com.privovio.backend2.profile.service.api.queryprofile.MemberProfile
import com.privovio.backend2.profile.service.api.sendverificationsms.SendVerificationSmsRequestBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * 會員資料 api (GraphQL 查詢與變更、手機綁定)
 */
interface ProfileService {

    /**
     * The converter registered on the Retrofit instance serializes the request object.
     */
    @POST
    suspend fun getSelfMemberProfile(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GraphQLRequestBody
    ): Response<MemberProfile>

    /**
     * The reply is a JSON array parsed into a list.
     */
    @POST
    suspend fun getOtherMemberProfiles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetUserGraphQLInfoRequestBody
    ): Response<List<OtherMemberProfile>>

    @GET
    suspend fun getRewardBadgeSetting(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<RewardBadgeSetting>>

    /**
     * A raw okhttp RequestBody bypasses the converter, so the JSON text the caller built is sent
     * as is; Response<Void> carries no parsed body.
     */
    @POST
    suspend fun mutate(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): Response<Void>

    /**
     * Response<Void>: callers get only status and headers.
     */
    @POST
    suspend fun sendVerificationSms(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: SendVerificationSmsRequestBody
    ): Response<Void>

    /**
     * The only PUT here; the other writes use POST.
     */
    @PUT
    suspend fun linkPhone(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: LinkPhoneRequestBody
    ): Response<Void>
}
