/*
 * Fetches forum group data by calling ForumOceanColumnistService on the IO dispatcher: joining a
 * group, listing its boards, and reading a board's articles and its quick answer. Every method
 * takes the same path. It reads the current access token from the manager, makes a bearer
 * authorization value from it and calls the service with the caller's url. It then passes the
 * response through checkResponseBody with the Gson parser and wraps the outcome in a Result. No
 * state is kept between calls apart from the injected collaborators.
 */
package com.privovio.backend2.forumoceancolumnist.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumoceancolumnist.service.api.group.board.GetGroupBoardArticlesResponse
import com.privovio.backend2.forumoceancolumnist.service.api.group.board.GetGroupBoardsResponse
import com.privovio.backend2.forumoceancolumnist.service.api.group.join_group.JoinGroupAndGetInfo
import com.privovio.backend2.forumoceancolumnist.service.api.group.quickanswer.GetGroupBoardQuickAnswerResponse
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The implementation of [ForumOceanColumnistWeb].
 */
internal class ForumOceanColumnistWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: ForumOceanColumnistService,
    private val jsonParser: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ForumOceanColumnistWeb {

    override suspend fun joinGroupAndGetInfo(
        groupId: Long,
        domain: String,
        url: String
    ): Result<JoinGroupAndGetInfo> {
        // Runs the call on dispatcher.io(), which comes from DefaultDispatcherProvider unless
        // another provider is passed to the constructor.
        return withContext(dispatcher.io()) {
            // runCatching turns any exception from the service call or from checkResponseBody into
            // Result.failure, so callers inspect the Result instead of catching.
            runCatching {
                // The access token is read from the manager on each call, so the next request uses
                // whatever token the manager holds at that moment.
                service.joinGroupAndGetInfo(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer()
                ).checkResponseBody(jsonParser)
            }
        }
    }

    override suspend fun getGroupBoardArticles(
        boardId: Long,
        fetch: Int,
        withPinned: Boolean,
        startWeight: Long?,
        domain: String,
        url: String
    ): Result<GetGroupBoardArticlesResponse> {
        return withContext(dispatcher.io()) {
            runCatching {
                // startWeight is forwarded as given, including null.
                service.getGroupBoardArticles(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    startWeight = startWeight,
                    fetch = fetch,
                    withPinned = withPinned
                ).checkResponseBody(jsonParser)
            }
        }
    }

    /**
     * The service result is returned as a list of GetGroupBoardsResponse, one entry per element of
     * the parsed body.
     */
    override suspend fun getGroupBoards(
        groupId: Long,
        domain: String,
        url: String
    ): Result<List<GetGroupBoardsResponse>> {
        return withContext(dispatcher.io()) {
            runCatching {
                service.getGroupBoards(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer()
                ).checkResponseBody(jsonParser)
            }
        }
    }

    override suspend fun getGroupBoardQuickAnswer(
        boardId: Long,
        domain: String,
        url: String
    ): Result<GetGroupBoardQuickAnswerResponse> {
        return withContext(dispatcher.io()) {
            runCatching {
                service.getGroupBoardQuickAnswer(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer()
                ).checkResponseBody(jsonParser)
            }
        }
    }
}
