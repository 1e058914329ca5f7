/*
 * Declares the ocean forum calls as suspend functions that return a Result rather than taking a
 * block. They cover paging a channel's latest articles, reading its managers and single articles,
 * and reporting, deleting and bookmarking articles. They also check club membership and create,
 * list and remove a channel's announcements.
 */
package com.privovio.community.source.remote.service.ocean

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.checkHasJoinedClub.HasJoinedClubComplete
import com.privovio.backend2.ocean.service.api.club.AnnouncementListResponse
import com.privovio.backend2.ocean.service.api.club.IsCreateOrUpdateSuccessResponse
import com.privovio.backend2.ocean.service.api.club.IsRemoveAnnouncementSuccessResponse
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.getmanagerlist.GetManagerList
import com.privovio.backend2.ocean.service.api.getsinglearticle.GetSingleArticleResponseBody
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.ChannelInfoOption
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.Relation
import com.privovio.backend2.ocean.service.api.variable.SuccessResult
import com.privovio.community.variable.forum.ImpeachReason

interface OceanDataSource {
    /**
     * needInfo is passed through with the paging arguments, so the caller picks which article
     * details are asked for.
     */
    suspend fun getForumPage(channelId: Long, baseArticleId: Long, fetchCount: Int, needInfo: ArticleNeedInfo): Result<GetChannelLatestArticleResponse>

    suspend fun getManagerList(channelId: Long): Result<GetManagerList>

    suspend fun getSingleArticle(articleId: Long): Result<GetSingleArticleResponseBody>

    /**
     * The reason is an ImpeachReason from the forum model, not a raw string.
     */
    suspend fun impeachArticle(articleId: Long, reason: ImpeachReason): Result<SuccessResult>

    suspend fun deleteArticle(articleId: Long): Result<SuccessResult>

    suspend fun isJoinedClub(channelId: Long): Result<HasJoinedClubComplete>

    suspend fun updateBookmarkPost(articleId: Long, isBookmark: Boolean): Result<SuccessResult>

    /**
     * The article id, the pin flag and the channel travel together, and the response says whether
     * creating or updating worked.
     */
    suspend fun createOrUpdateAnnouncement(articleId: Long, isPinned: Boolean, channelId: Long): Result<IsCreateOrUpdateSuccessResponse>

    suspend fun getAllAnnouncement(channelId: Long): Result<AnnouncementListResponse>

    /**
     * Takes its arguments in a different order from createOrUpdateAnnouncement, with articleId
     * last, so named arguments keep the ids from being swapped.
     */
    suspend fun removeAnnouncement(isPinned: Boolean, channelId: Long, articleId: Long): Result<IsRemoveAnnouncementSuccessResponse>
}
