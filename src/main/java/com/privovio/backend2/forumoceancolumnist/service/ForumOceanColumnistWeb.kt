/*
 * Facade over the columnist forum API that turns ids into full URLs and reports each outcome as a
 * Kotlin Result instead of a raw response. Every method takes its default domain and path prefix
 * from the manager's columnist setting adapter and then appends a fixed API path. Callers
 * therefore normally pass only ids and paging values.
 */
package com.privovio.backend2.forumoceancolumnist.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumoceancolumnist.service.api.group.board.GetGroupBoardArticlesResponse
import com.privovio.backend2.forumoceancolumnist.service.api.group.board.GetGroupBoardsResponse
import com.privovio.backend2.forumoceancolumnist.service.api.group.join_group.JoinGroupAndGetInfo
import com.privovio.backend2.forumoceancolumnist.service.api.group.quickanswer.GetGroupBoardQuickAnswerResponse

/**
 * Default arguments are evaluated on each call through manager, so manager must be usable before
 * any method runs. With the stock adapter, getGroupBoards(42) builds domain + "" +
 * "api/Group/42/Board/All". A custom domain still gets pathName appended, while an explicit url
 * replaces both.
 */
interface ForumOceanColumnistWeb {

    /**
     * [GlobalBackend2Manager]
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得群組的看板
     */
    suspend fun getGroupBoards(
        groupId: Long,
        domain: String = manager.getForumOceanColumnistSettingAdapter().domain,
        url: String =
            domain + manager.getForumOceanColumnistSettingAdapter().pathName + "api/Group/$groupId/Board/All"
    ): Result<List<GetGroupBoardsResponse>>

    /**
     * 取得群組的看板的文章
     */
    suspend fun getGroupBoardArticles(
        boardId: Long,
        fetch: Int,
        withPinned: Boolean,
        startWeight: Long?,
        domain: String = manager.getForumOceanColumnistSettingAdapter().domain,
        url: String =
            domain + manager.getForumOceanColumnistSettingAdapter().pathName + "api/GroupArticle/Board/$boardId/Articles"
    ): Result<GetGroupBoardArticlesResponse>

    /**
     * 取得群組的看板的 最新留言
     */
    suspend fun getGroupBoardQuickAnswer(
        boardId: Long,
        domain: String = manager.getForumOceanColumnistSettingAdapter().domain,
        url: String =
            domain + manager.getForumOceanColumnistSettingAdapter().pathName + "api/GroupArticle/Board/$boardId/QuickAnswer"
    ): Result<GetGroupBoardQuickAnswerResponse>

    /**
     * 加入群組
     */
    suspend fun joinGroupAndGetInfo(
        groupId: Long,
        domain: String = manager.getForumOceanColumnistSettingAdapter().domain,
        url: String =
            domain + manager.getForumOceanColumnistSettingAdapter().pathName + "api/Group/$groupId/join"
    ): Result<JoinGroupAndGetInfo>

}
