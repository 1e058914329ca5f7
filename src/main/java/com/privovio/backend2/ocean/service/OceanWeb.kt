package com.privovio.backend2.ocean.service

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

/**
 * Ocean (community) services, at the manager's global domain under "OceanService/api/".
 */
interface OceanWeb {

    val manager: GlobalBackend2Manager

    /**
     * Whether the member is on the white list of those who may post.
     */
    suspend fun checkArticleWhiteList(
        domain: String = manager.globalDomainUrl,
        url: String = "${domain}OceanService/api/Article/WhiteList"
    ): Result<Boolean>

    /** Up to [count] articles of the channels older (or, with [isNewDataFirst], newer) than [baseArticleId] (0: latest). */
    suspend fun getChannelLatestArticle(
        baseArticleId: Long,
        count: Int,
        isNewDataFirst: Boolean,
        channelIds: List<Long>,
        articleInfoOption: ArticleNeedInfo
    ): Result<GetChannelLatestArticleResponse>

    suspend fun getManagerList(channelId: Long, channelInfoOption: ChannelNeedInfo): Result<GetManagerList>

    suspend fun getSingleArticle(articleId: Long, articleInfoOption: ArticleNeedInfo): Result<GetSingleArticleResponseBody>

    suspend fun impeachArticle(articleId: Long, cause: String): Result<SuccessResult>

    suspend fun deleteArticle(articleId: Long): Result<SuccessResult>

    suspend fun isJoinedClub(channelId: Long, type: Relation): Result<HasJoinedClubComplete>

    suspend fun changeCollectArticleState(articleId: Long, isCollected: Boolean): Result<SuccessResult>

    suspend fun createOrUpdateAnnouncement(channelId: Long, articleId: Long, isPinned: Boolean): Result<IsCreateOrUpdateSuccessResponse>

    suspend fun getAllAnnouncements(channelId: Long): Result<AnnouncementListResponse>

    suspend fun removeAnnouncements(channelId: Long, articleId: Long, isPinned: Boolean): Result<IsRemoveAnnouncementSuccessResponse>
}
