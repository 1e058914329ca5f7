/*
 * Declares the Retrofit endpoints for the chat-room feature, and each call returns a raw Response,
 * so HTTP error codes reach the caller instead of being thrown. Almost every call goes to
 * ChatRoom.ashx, where the action parameter picks the operation. Only getRoomLatestMessages uses
 * polling.ashx. Text, image and sticker posts all share the PostMessage action and differ only by
 * messageType and payload. Kotlin fills in the defaulted action and type arguments before Retrofit
 * builds the request, so callers normally pass only ids and content.
 */
package com.privovio.community.source.remote.service.talk

import com.privovio.community.source.remote.service.talk.api.checkroomauth.CheckRoomAuthResponseBody
import com.privovio.community.source.remote.service.talk.api.getStickers.GetStickersResponseBody
import com.privovio.community.source.remote.service.talk.api.getliveviewerquantity.GetLiveViewerQuantityResponseBody
import com.privovio.community.source.remote.service.talk.api.getroombeginningmessage.GetRoomBeginningMessageResponseBody
import com.privovio.community.source.remote.service.talk.api.getroomlatestmessages.GetRoomLatestMessagesResponseBody
import com.privovio.community.source.remote.service.talk.api.getroomoldmessages.GetRoomOldMessagesResponseBody
import com.privovio.community.source.remote.service.talk.api.joinroom.JoinRoomResponseBody
import com.privovio.community.source.remote.service.talk.api.uploadimage.UploadImageResponseBody
import com.privovio.community.source.remote.service.talk.api.uploadmessage.UploadMessageResponseBody
import com.privovio.community.source.remote.service.talk.api.uploadsticker.UploadStickerResponseBody

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface TalkService {
    /**
     * Posts an image as messageType 2. The defaulted action part is sent as text/plain, while the
     * messageType part has no content type. The image and thumbnail parts carry no name in the
     * annotation, so each MultipartBody.Part must bring its own form-data name.
     */
    @Multipart
    @POST("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun uploadImage(
        @Part("action") action: RequestBody = "PostMessage"
            .toRequestBody("text/plain".toMediaType()),
        @Part("roomId") roomId: RequestBody,
        @Part("guid") memberGuid: RequestBody,
        @Part("messageType") messageType: RequestBody = "2".toRequestBody(contentType = null),
        @Part image: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part,
    ): Response<UploadImageResponseBody>

    /**
     * Posts plain text as a form body with messageType 1. It shares the PostMessage action with
     * the image and sticker calls.
     */
    @FormUrlEncoded
    @POST("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun uploadMessage(
        @Field("action") action: String = "PostMessage",
        @Field("roomId") roomId: Int,
        @Field("guid") memberGuid: String,
        @Field("messageType") messageType: Int = 1,
        @Field("message") message: String,
    ): Response<UploadMessageResponseBody>

    /**
     * Posts a sticker by its URL rather than by uploading a file. messageType 4 tells it apart
     * from text and image posts.
     */
    @FormUrlEncoded
    @POST("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun uploadSticker(
        @Field("action") action: String = "PostMessage",
        @Field("roomId") roomId: Int,
        @Field("guid") memberGuid: String,
        @Field("messageType") messageType: Int = 4,
        @Field("stickerUrl") url: String,
    ): Response<UploadStickerResponseBody>

    /**
     * Fetches history for one room, sending messageId as firstMessageId so the server knows which
     * message to page from.
     */
    @GET("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun getRoomOldMessages(
        @Query("action") action: String = "GetOldMessage",
        @Query("roomId") roomId: Int,
        @Query("guid") memberGuid: String,
        @Query("firstMessageId") messageId: Long,
    ): Response<GetRoomOldMessagesResponseBody>

    /**
     * Asks polling.ashx about several rooms at once. roomIds and status are single preformatted
     * strings, so the caller builds their layout.
     */
    @GET("CMTalk/Ashx/polling.ashx")
    suspend fun getRoomLatestMessages(
        @Query("action") action: String = "GetRoomNewMsgInfo",
        @Query("roomIds") roomIds: String,
        @Query("guid") memberGuid: String,
        @Query("statusCodes") status: String,
    ): Response<GetRoomLatestMessagesResponseBody>

    /**
     * Sends the video URL as a POST form field to get a viewer count.
     */
    @FormUrlEncoded
    @POST("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun getLiveViewerQuantity(
        @Field("action") action: String = "viewerCount",
        @Field("videoUrl") videoUrl: String,
        @Field("guid") memberGuid: String,
    ): Response<GetLiveViewerQuantityResponseBody>

    /**
     * Unlike the other calls, this one uses capitalised query keys, Action and IconColorType. It
     * sends no member guid.
     */
    @GET("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun getStickers(
        @Query("Action") action: String = "GetAllStickers",
        @Query("IconColorType") type: Int = 1,
    ): Response<GetStickersResponseBody>

    /**
     * When canInvite is null, Retrofit leaves the join parameter out of the URL. Otherwise it is
     * sent as true or false.
     */
    @GET("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun joinRoom(
        @Query("action") action: String = "JoinRoom",
        @Query("roomId") roomId: Int,
        @Query("guid") memberGuid: String,
        @Query("join") canInvite: Boolean? = null,
    ): Response<JoinRoomResponseBody>

    /**
     * Checks the member's access to a room through the same roomId and guid pair that the other
     * room calls use.
     */
    @GET("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun checkRoomAuth(
        @Query("action") action: String = "CheckRoomAuth",
        @Query("roomId") roomId: Int,
        @Query("guid") memberGuid: String,
    ): Response<CheckRoomAuthResponseBody>

    /**
     * Loads a room's opening messages with the GetRoomBeginningMessagesV2 action.
     */
    @GET("CMTalk/Ashx/ChatRoom.ashx")
    suspend fun getRoomBeginningMessages(
        @Query("action") action: String = "GetRoomBeginningMessagesV2",
        @Query("roomId") roomId: Int,
        @Query("guid") memberGuid: String,
    ): Response<GetRoomBeginningMessageResponseBody>
}
