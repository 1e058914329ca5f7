/*
 * Declares the raw chat room calls for Retrofit. Each call takes its full address through @Url and
 * its Authorization header from the caller, so the paths are built in ChatRoomWeb's defaults. Each
 * call returns the raw Response so the wrapper can check the status and body. Calls with nothing
 * to return are typed Response<Void>.
 */
package com.privovio.backend2.chat.service

import com.privovio.backend2.chat.service.api.addrole.request.AddRoleRequestParam
import com.privovio.backend2.chat.service.api.chatroomsetting.request.ChatRoomSettingUpdateProperties
import com.privovio.backend2.chat.service.api.chatroomsetting.response.ChatRoomSetting
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import com.privovio.backend2.chat.service.api.report.request.ReportRequestBody
import com.privovio.backend2.chat.service.api.userprofile.request.UpdateUserProfileRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 聊天室 api
 */
interface ChatRoomService {

    /**
     * The body goes through the Retrofit's Gson, and with the null-skipping Gson wired for this
     * service, properties left null are not sent.
     */
    @PATCH
    suspend fun updateTargetRoom(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body properties: ChatRoomSettingUpdateProperties
    ): Response<Void>

    /**
     * userIds is one comma-joined string, for example "3,7" for two members.
     */
    @GET
    suspend fun getTargetUserProfile(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("userIds") userIds: String
    ): Response<List<UserProfileResponseBody>>

    /**
     * Uses the same address as updateTargetRoom; only the GET method makes this a read.
     */
    @GET
    suspend fun getTargetRoom(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ChatRoomSetting>

    @POST
    suspend fun joinTargetRoom(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    @GET
    suspend fun getUserRoles(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<String>>

    @POST
    suspend fun addRole(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body param: AddRoleRequestParam
    ): Response<Void>

    @GET
    suspend fun getHistoryMessage(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("userId") userId: Long,
        @Query("direction") direction: String,
        @Query("limit") limit: Int,
        @Query("token") token: String,
        @Query("timestamp") timestamp: Long?
    ): Response<List<Message>>

    @GET
    suspend fun getTargetMessage(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Message>

    /**
     * Uses the same address as getTargetMessage, and only the DELETE method turns it into a
     * removal.
     */
    @DELETE
    suspend fun deleteTargetMessage(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * The body is a bare JSON number that Gson reads as a Long.
     */
    @GET
    suspend fun getOnlineUserCount(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Long>

    @POST
    suspend fun report(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: ReportRequestBody
    ): Response<Void>

    /**
     * Shares its path with getTargetUserProfile, and the PATCH method makes it an update of the
     * caller's own profile.
     */
    @PATCH
    suspend fun updateUserProfile(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateUserProfileRequestBody
    ): Response<Void>
}
