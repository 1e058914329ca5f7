/*
 * Declares the AI chat service endpoints as Retrofit suspend functions. Every call takes a full
 * @Url, so the caller builds the whole path, and an Authorization header value that is sent as
 * given. Results come back wrapped in Response, so HTTP error statuses reach the caller to check
 * rather than being thrown as exceptions.
 */
package com.privovio.backend2.aichatservice.service

import com.privovio.backend2.aichatservice.service.api.member.GetMemberAuthorizationMessageCountResponseBody
import com.privovio.backend2.aichatservice.service.api.message.GetAiChatHistoryMessagesResponseBody
import com.privovio.backend2.aichatservice.service.api.question.GetQuickInsightQuestionsResponseBody
import com.privovio.backend2.aichatservice.service.api.room.CreateAiChatRoomRequestBody
import com.privovio.backend2.aichatservice.service.api.room.CreateAiChatRoomResponseBody
import com.privovio.backend2.aichatservice.service.api.room.GetAiChatRoomsResponseBody
import com.privovio.backend2.aichatservice.service.api.room.RenameAiChatRoomRequestBody
import com.privovio.backend2.aichatservice.service.api.stream.CancelStreamingMessagesTaskResponseBody
import com.privovio.backend2.aichatservice.service.api.stream.CreateStreamingMessagesTaskRequestBody
import com.privovio.backend2.aichatservice.service.api.stream.CreateStreamingMessagesTaskResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface AiChatServiceService {

    /**
     * The body is parsed as a JSON list, not as a single object.
     */
    @GET
    suspend fun getMemberAuthorizationMessageCount(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<GetMemberAuthorizationMessageCountResponseBody>>

    @GET
    suspend fun getQuickInsightQuestions(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetQuickInsightQuestionsResponseBody>

    @GET
    suspend fun getAiChatRooms(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<GetAiChatRoomsResponseBody>>

    /**
     * Response<Void> means only the status matters here and no body is parsed.
     */
    @DELETE
    suspend fun deleteAiChatRoom(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    @POST
    suspend fun createAiChatRoom(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateAiChatRoomRequestBody
    ): Response<CreateAiChatRoomResponseBody>

    /**
     * The new name travels in the request body, while the room is identified only by the URL the
     * caller passes.
     */
    @PUT
    suspend fun renameAiChatRoom(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: RenameAiChatRoomRequestBody
    ): Response<Void>

    /**
     * isPinned is appended as a query parameter, for example ?isPinned=true, and no body is sent.
     */
    @PUT
    suspend fun updateAiChatRoomPinned(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("isPinned") isPinned: Boolean
    ): Response<Void>

    /**
     * Retrofit leaves out a query parameter whose value is null, so the default call sends only
     * pageSize.
     */
    @GET
    suspend fun getAiChatHistoryMessages(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageToken") pageToken: String? = null
    ): Response<GetAiChatHistoryMessagesResponseBody>

    /**
     * historyMessageCount is likewise dropped from the query when null, while the body is always
     * sent.
     */
    @POST
    suspend fun createStreamingMessagesTask(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("historyMessageCount") historyMessageCount: Int? = null,
        @Body body: CreateStreamingMessagesTaskRequestBody
    ): Response<CreateStreamingMessagesTaskResponseBody>

    /**
     * Sends no body, so the URL and the header are the only inputs that reach the server.
     */
    @POST
    suspend fun cancelStreamingMessagesTask(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<CancelStreamingMessagesTaskResponseBody>
}
