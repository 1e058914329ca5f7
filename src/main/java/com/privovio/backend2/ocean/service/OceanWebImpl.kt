package com.privovio.backend2.ocean.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.ocean.service.api.checkHasJoinedClub.HasJoinedClubComplete
import com.privovio.backend2.ocean.service.api.club.AnnouncementListResponse
import com.privovio.backend2.ocean.service.api.club.IsCreateOrUpdateSuccessResponse
import com.privovio.backend2.ocean.service.api.club.IsRemoveAnnouncementSuccessResponse
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.getmanagerlist.GetManagerList
import com.privovio.backend2.ocean.service.api.getsinglearticle.GetSingleArticleResponseBody
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.Relation
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Sends the calls with the member's bearer token; a failing call comes back as a failed Result.
 */
internal class OceanWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: OceanService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : OceanWeb {

    override suspend fun checkArticleWhiteList(domain: String, url: String): Result<Boolean> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                service.checkArticleWhiteList(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer()
                ).checkResponseBody(gson)
            }
        }

    private suspend fun <T> post(path: String, body: Map<String, Any?>, type: Class<T>): Result<T> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                val reply = service.post(
                    url = "${manager.globalDomainUrl}OceanService/api/$path",
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    body = body
                ).checkResponseBody(gson)
                gson.fromJson(reply.charStream(), type)
            }
        }

    private fun ArticleNeedInfo.names() = map { it.name }

    override suspend fun getChannelLatestArticle(
        baseArticleId: Long,
        count: Int,
        isNewDataFirst: Boolean,
        channelIds: List<Long>,
        articleInfoOption: ArticleNeedInfo
    ): Result<GetChannelLatestArticleResponse> = post(
        "Channel/LatestArticles",
        mapOf(
            "baseArticleId" to baseArticleId, "count" to count, "isNewDataFirst" to isNewDataFirst,
            "channelIds" to channelIds, "articleInfoOption" to articleInfoOption.names()
        ),
        GetChannelLatestArticleResponse::class.java
    )

    override suspend fun getManagerList(channelId: Long, channelInfoOption: ChannelNeedInfo): Result<GetManagerList> = post(
        "Club/Managers",
        mapOf("channelId" to channelId, "channelInfoOption" to channelInfoOption.map { it.name }),
        GetManagerList::class.java
    )

    override suspend fun getSingleArticle(articleId: Long, articleInfoOption: ArticleNeedInfo): Result<GetSingleArticleResponseBody> = post(
        "Article/Single",
        mapOf("articleId" to articleId, "articleInfoOption" to articleInfoOption.names()),
        GetSingleArticleResponseBody::class.java
    )

    override suspend fun impeachArticle(articleId: Long, cause: String): Result<SuccessResult> =
        post("Article/Impeach", mapOf("articleId" to articleId, "cause" to cause), SuccessResult::class.java)

    override suspend fun deleteArticle(articleId: Long): Result<SuccessResult> =
        post("Article/Delete", mapOf("articleId" to articleId), SuccessResult::class.java)

    override suspend fun isJoinedClub(channelId: Long, type: Relation): Result<HasJoinedClubComplete> =
        post("Club/HasJoined", mapOf("channelId" to channelId, "type" to type.value), HasJoinedClubComplete::class.java)

    override suspend fun changeCollectArticleState(articleId: Long, isCollected: Boolean): Result<SuccessResult> =
        post("Article/Collect", mapOf("articleId" to articleId, "isCollected" to isCollected), SuccessResult::class.java)

    override suspend fun createOrUpdateAnnouncement(
        channelId: Long,
        articleId: Long,
        isPinned: Boolean
    ): Result<IsCreateOrUpdateSuccessResponse> = post(
        "Club/Announcement/CreateOrUpdate",
        mapOf("channelId" to channelId, "articleId" to articleId, "isPinned" to isPinned),
        IsCreateOrUpdateSuccessResponse::class.java
    )

    override suspend fun getAllAnnouncements(channelId: Long): Result<AnnouncementListResponse> =
        post("Club/Announcement/List", mapOf("channelId" to channelId), AnnouncementListResponse::class.java)

    override suspend fun removeAnnouncements(
        channelId: Long,
        articleId: Long,
        isPinned: Boolean
    ): Result<IsRemoveAnnouncementSuccessResponse> = post(
        "Club/Announcement/Remove",
        mapOf("channelId" to channelId, "articleId" to articleId, "isPinned" to isPinned),
        IsRemoveAnnouncementSuccessResponse::class.java
    )
}
