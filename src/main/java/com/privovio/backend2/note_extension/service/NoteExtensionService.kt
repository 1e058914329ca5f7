package com.privovio.backend2.note_extension.service

import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentRequestBody
import com.privovio.backend2.note_extension.service.api.createreply.CreateCommentResponseBody
import com.privovio.backend2.note_extension.service.api.getnotecommentcount.GetCommentCountByNoteIdsResponseBody
import com.privovio.backend2.note_extension.service.api.getreplylistbyid.GetCommentListByNoteIdResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 註解留言 Api 服務
 */
interface NoteExtensionService {
    /**
     * 批次取得註解留言數量
     *
     * @param url 請求 url
     * @param authorization 使用者權鏈
     * @return 留言數量列表
     */
    @GET
    suspend fun getCommentCountByNoteIds(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<List<GetCommentCountByNoteIdsResponseBody.CommentCount>>

    /**
     * 創建留言
     *
     * @param url 請求 url
     * @param authorization 使用者權鏈
     * @param requestBody 請求 body
     * @return [CreateCommentResponseBody]
     */
    @POST
    suspend fun createComment(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: CreateCommentRequestBody,
    ): Response<CreateCommentResponseBody>

    /**
     * 刪除留言
     *
     * @param url 請求 url
     * @param authorization 使用者權鏈
     */
    @DELETE
    suspend fun deleteComment(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<Void>

    /**
     * 獲取留言列表
     *
     * @param url 請求 url
     * @param authorization 使用者權鏈
     * @param commentId 留言id, 沒帶或是空字串為找 Front
     * @param count 數量
     * @return 留言列表
     */
    @GET
    suspend fun getCommentListByNoteId(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("commentId") commentId: Long,
        @Query("count") count: Int
    ): Response<List<GetCommentListByNoteIdResponseBody.Comment>>
}
