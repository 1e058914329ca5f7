/*
 * Implements OceanDataSource by forwarding each call to the injected OceanWeb client and returning
 * its Result unchanged, so failures reach callers as they come from OceanWeb. Methods build
 * request details before the call: some assemble fixed sets of options naming the fields the
 * service should return, and others rename or reduce arguments, such as sending only an
 * ImpeachReason's message. The class keeps no state beyond oceanWeb. No call depends on another,
 * so they can run in any order.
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

/**
 * oceanWeb is the only dependency. Every override is one request to it, so any retry or error
 * handling has to live in OceanWeb or in callers.
 */
internal class RemoteOceanDataSource(private val oceanWeb: OceanWeb) : OceanDataSource {

    override suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo
    ): Result<GetChannelLatestArticleResponse> {
        // The endpoint takes a list of channel ids. Wrapping the single id limits the page to that
        // one channel.
        val channelIdList = listOf(channelId)

        // isNewDataFirst is fixed to false, so callers can't change it. baseArticleId, fetchCount
        // and the caller's needInfo are passed through untouched.
        return oceanWeb.getChannelLatestArticle(
            baseArticleId = baseArticleId,
            count = fetchCount,
            isNewDataFirst = false,
            channelIds = channelIdList,
            articleInfoOption = needInfo
        )
    }

    override suspend fun getManagerList(channelId: Long): Result<GetManagerList> {
        // Each option adds one member field to the response for every manager in the list.
        // Removing an option here changes what all callers of getManagerList receive.
        val channelNeedInfo = ChannelNeedInfo().apply {
            add(ChannelInfoOption.Member.Image)
            add(ChannelInfoOption.Member.IsFollowed)
            add(ChannelInfoOption.Member.Description)
            add(ChannelInfoOption.Member.DiamondInfo)
            add(ChannelInfoOption.Member.FansCount)
            add(ChannelInfoOption.Member.LikeCount)
            add(ChannelInfoOption.Member.ArticleCount)
            add(ChannelInfoOption.Member.LevelInfo)
            add(ChannelInfoOption.Member.AnswersCount)
            add(ChannelInfoOption.Member.AttentionCount)
            add(ChannelInfoOption.Member.MemberRegisterTime)
            add(ChannelInfoOption.Member.EvaluationInfo)
            add(ChannelInfoOption.Member.ViewerClubInfo)
        }

        return oceanWeb.getManagerList(channelId, channelNeedInfo)
    }

    override suspend fun getSingleArticle(articleId: Long): Result<GetSingleArticleResponseBody> {
        // Unlike getForumPage, the caller can't choose the article fields. This fixed list of 19
        // options decides what a single-article response can contain.
        val needInfo = ArticleNeedInfo().apply {
            addAll(
                listOf(
                    ArticleNeedInfo.NeedInfo.Title,
                    ArticleNeedInfo.NeedInfo.ContentImage,
                    ArticleNeedInfo.NeedInfo.ContentVideoUrl,
                    ArticleNeedInfo.NeedInfo.ArticleFrom,
                    ArticleNeedInfo.NeedInfo.StockTags,
                    ArticleNeedInfo.NeedInfo.SourceUrl,
                    ArticleNeedInfo.NeedInfo.IsLikedAndIsDisliked,
                    ArticleNeedInfo.NeedInfo.IsCollected,
                    ArticleNeedInfo.NeedInfo.IsFollowedAuthor,
                    ArticleNeedInfo.NeedInfo.AuthorInfo,
                    ArticleNeedInfo.NeedInfo.AuthorInfoLevel,
                    ArticleNeedInfo.NeedInfo.AuthorInfoDiamond,
                    ArticleNeedInfo.NeedInfo.LocationChannelInfo,
                    ArticleNeedInfo.NeedInfo.TipInfo,
                    ArticleNeedInfo.NeedInfo.LikeCount,
                    ArticleNeedInfo.NeedInfo.DislikeCount,
                    ArticleNeedInfo.NeedInfo.ReplyCount,
                    ArticleNeedInfo.NeedInfo.RetweetCount,
                    ArticleNeedInfo.NeedInfo.ClickCount
                )
            )
        }

        return oceanWeb.getSingleArticle(
            articleId = articleId,
            articleInfoOption = needInfo
        )
    }

    /**
     * Only the reason's message text is sent, as cause. Any other data on ImpeachReason never
     * reaches the service.
     */
    override suspend fun impeachArticle(articleId: Long, reason: ImpeachReason): Result<SuccessResult> {
        return oceanWeb.impeachArticle(
            articleId = articleId,
            cause = reason.message
        )
    }

    override suspend fun deleteArticle(articleId: Long): Result<SuccessResult> {
        return oceanWeb.deleteArticle(articleId = articleId)
    }

    /**
     * The relation type is fixed to AllClub, so callers can only ask about this one relation.
     */
    override suspend fun isJoinedClub(channelId: Long): Result<HasJoinedClubComplete> {
        return oceanWeb.isJoinedClub(
            channelId = channelId,
            type = Relation.AllClub
        )
    }

    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean
    ): Result<SuccessResult> {
        // isBookmark is sent as the wanted isCollected state, not as a toggle. Passing true for an
        // already collected article asks for the same state again.
        return oceanWeb.changeCollectArticleState(
            articleId = articleId,
            isCollected = isBookmark
        )
    }

    override suspend fun createOrUpdateAnnouncement(
        articleId: Long,
        isPinned: Boolean,
        channelId: Long
    ): Result<IsCreateOrUpdateSuccessResponse> {
        // The interface takes articleId, isPinned, channelId in that order, while the client call
        // is written channelId first. Named arguments keep each value matched to the right
        // parameter.
        return oceanWeb.createOrUpdateAnnouncement(
            channelId = channelId,
            articleId = articleId,
            isPinned = isPinned
        )
    }

    override suspend fun getAllAnnouncement(channelId: Long): Result<AnnouncementListResponse> {
        return oceanWeb.getAllAnnouncements(channelId = channelId)
    }

    /**
     * The parameter order here starts with isPinned, which differs from
     * createOrUpdateAnnouncement. Callers that pass arguments by position must follow this order.
     */
    override suspend fun removeAnnouncement(
        isPinned: Boolean,
        channelId: Long,
        articleId: Long
    ): Result<IsRemoveAnnouncementSuccessResponse> {
        // isPinned is forwarded along with the ids, so the request carries the same pinned flag as
        // the one used when creating or updating.
        return oceanWeb.removeAnnouncements(
            channelId = channelId,
            articleId = articleId,
            isPinned = isPinned
        )
    }
}
