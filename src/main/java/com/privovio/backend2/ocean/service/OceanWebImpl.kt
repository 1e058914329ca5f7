package com.privovio.backend2.ocean.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.Relation
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Every call carries the member's bearer token; any failure comes back as a failed Result.
 */
internal class OceanWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: OceanService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : OceanWeb {

    private suspend fun <T> call(request: suspend (bearer: String) -> Response<T>): Result<T> =
        withContext(dispatcher.io()) {
            runCatching { request(manager.accessToken.createAuthorizationBearer()).checkResponseBody(gson) }
        }

    override suspend fun getChannelLatestArticle(
        baseArticleId: Long,
        count: Int,
        isNewDataFirst: Boolean,
        channelIds: List<Long>,
        articleInfoOption: ArticleNeedInfo,
        domain: String,
        url: String
    ) = call { service.getChannelLatestArticle(url, it) }

    override suspend fun getManagerList(channelId: Long, channelNeedInfo: ChannelNeedInfo, domain: String, url: String) =
        call { service.getManagerList(url, it) }

    override suspend fun getSingleArticle(articleId: Long, articleInfoOption: ArticleNeedInfo, domain: String, url: String) =
        call { service.getSingleArticle(url, it) }

    override suspend fun impeachArticle(articleId: Long, cause: String, domain: String, url: String) =
        call { service.impeachArticle(url, it) }

    override suspend fun deleteArticle(articleId: Long, domain: String, url: String) =
        call { service.deleteArticle(url, it) }

    override suspend fun isJoinedClub(channelId: Long, type: Relation, domain: String, url: String) =
        call { service.isJoinedClub(url, it) }

    override suspend fun changeCollectArticleState(articleId: Long, isCollected: Boolean, domain: String, url: String) =
        call { service.changeCollectArticleState(url, it) }

    override suspend fun createOrUpdateAnnouncement(
        channelId: Long,
        articleId: Long,
        isPinned: Boolean,
        domain: String,
        url: String
    ) = call { service.createOrUpdateAnnouncement(url, it) }

    override suspend fun getAllAnnouncements(channelId: Long, domain: String, url: String) =
        call { service.getAllAnnouncements(url, it) }

    override suspend fun removeAnnouncements(
        channelId: Long,
        articleId: Long,
        isPinned: Boolean,
        domain: String,
        url: String
    ) = call { service.removeAnnouncements(url, it) }

    override suspend fun getBlockList(domain: String, url: String) = call { service.getBlockList(url, it) }
}
