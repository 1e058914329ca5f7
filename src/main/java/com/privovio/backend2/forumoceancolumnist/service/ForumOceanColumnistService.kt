/*
 * Retrofit definition of the columnist forum endpoints. Each call takes a full URL built by the
 * caller and a raw Authorization header value, and sends an X-Version 2.0 header. Each call
 * returns the raw Retrofit Response, so the caller checks the status and body itself. The three
 * reads use GET, and joining a group uses POST with no body.
 */
package com.privovio.backend2.forumoceancolumnist.service

import com.privovio.backend2.forumoceancolumnist.service.api.group.board.GetGroupBoardArticlesResponse
import com.privovio.backend2.forumoceancolumnist.service.api.group.board.GetGroupBoardsResponse
import com.privovio.backend2.forumoceancolumnist.service.api.group.join_group.JoinGroupAndGetInfo
import com.privovio.backend2.forumoceancolumnist.service.api.group.quickanswer.GetGroupBoardQuickAnswerResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ForumOceanColumnistService {
    /**
     * 取得群組的看板
     */
    @Headers("X-Version: 2.0")
    @GET
    suspend fun getGroupBoards(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<GetGroupBoardsResponse>>

    /**
     * 取得群組的看板的文章
     */
    @Headers("X-Version: 2.0")
    @GET
    suspend fun getGroupBoardArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("startWeight") startWeight: Long?,
        @Query("fetch") fetch: Int,
        @Query("withPinned") withPinned: Boolean
    ): Response<GetGroupBoardArticlesResponse>

    /**
     * 取得群組的看板的 最新留言
     */
    @Headers("X-Version: 2.0")
    @GET
    suspend fun getGroupBoardQuickAnswer(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetGroupBoardQuickAnswerResponse>

    /**
     * 加入群組
     */
    @Headers("X-Version: 2.0")
    @POST
    suspend fun joinGroupAndGetInfo(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<JoinGroupAndGetInfo>
}
