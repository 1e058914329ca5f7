package com.privovio.backend2.chat.service

import com.privovio.backend2.chat.service.api.chatroomsetting.request.ChatRoomSettingUpdateProperties
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 聊天室 api
 */
interface ChatRoomService {

    @PATCH
    suspend fun updateTargetRoom(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body properties: ChatRoomSettingUpdateProperties
    ): Response<Void>

    @GET
    suspend fun getTargetUserProfile(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("userIds") userIds: String
    ): Response<List<UserProfileResponseBody>>
}
