/*
 * Declares the ocean (club) calls and builds each request's url from its arguments in default
 * parameters. domain defaults to manager.oceanSettingAdapter.domain, and url is domain plus a path
 * and query. A caller may override either, and a passed url is used as it is. For example,
 * baseArticleId 0, count 20, isNewDataFirst true and channelIds [1, 2] give
 * LatestArticle?baseArticleId=0&count=20&isNewDataFirst=true&channelIds=1,2&needInfo= followed by
 * the option's value. An empty channelIds list leaves channelIds= with nothing after it.
 */
package com.privovio.backend2.ocean.service

import android.net.Uri
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.ocean.service.api.checkHasJoinedClub.HasJoinedClubComplete
import com.privovio.backend2.ocean.service.api.club.AnnouncementListResponse
import com.privovio.backend2.ocean.service.api.club.IsCreateOrUpdateSuccessResponse
import com.privovio.backend2.ocean.service.api.club.IsRemoveAnnouncementSuccessResponse
import com.privovio.backend2.ocean.service.api.getblocklist.GetBlockListResponse
import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.backend2.ocean.service.api.getmanagerlist.GetManagerList
import com.privovio.backend2.ocean.service.api.getsinglearticle.GetSingleArticleResponseBody
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import com.privovio.backend2.ocean.service.api.variable.Relation
import com.privovio.backend2.ocean.service.api.variable.SuccessResult

/**
 * 社團文章、公告、管理員與封鎖名單
 */
interface OceanWeb {

    /**
     * Its oceanSettingAdapter.domain is read each time a default is used. Because that domain ends
     * with "/", the paths append directly: a domain "d/" gives "d/OceanService/BlockList" for
     * getBlockList. Only impeachArticle encodes a string argument, so a cause "a b" becomes
     * "a%20b", while the other values are inserted by string templates as they are.
     */
    val manager: GlobalBackend2Manager

    /**
     * 頻道最新文章 (從 [baseArticleId] 起 [count] 篇)
     */
    suspend fun getChannelLatestArticle(
        baseArticleId: Long,
        count: Int,
        isNewDataFirst: Boolean,
        channelIds: List<Long>,
        articleInfoOption: ArticleNeedInfo,
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Channel/LatestArticle?baseArticleId=$baseArticleId&count=$count" +
            "&isNewDataFirst=$isNewDataFirst&channelIds=${channelIds.joinToString(",")}&needInfo=${articleInfoOption.value}"
    ): Result<GetChannelLatestArticleResponse>

    /**
     * 社團建立者與管理員
     */
    suspend fun getManagerList(
        channelId: Long,
        channelNeedInfo: ChannelNeedInfo,
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Club/$channelId/Managers?needInfo=${channelNeedInfo.value}"
    ): Result<GetManagerList>

    /**
     * 單篇文章
     */
    suspend fun getSingleArticle(
        articleId: Long,
        articleInfoOption: ArticleNeedInfo,
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Article/$articleId?needInfo=${articleInfoOption.value}"
    ): Result<GetSingleArticleResponseBody>

    /**
     * 檢舉文章
     */
    suspend fun impeachArticle(
        articleId: Long,
        cause: String,
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Article/$articleId/Impeach?cause=${Uri.encode(cause)}"
    ): Result<SuccessResult>

    /**
     * 刪除文章
     */
    suspend fun deleteArticle(
        articleId: Long,
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Article/$articleId"
    ): Result<SuccessResult>

    /**
     * 是否已加入社團
     */
    suspend fun isJoinedClub(
        channelId: Long,
        type: Relation,
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Club/$channelId/HasJoined?relation=${type.name}"
    ): Result<HasJoinedClubComplete>

    /**
     * 收藏/取消收藏文章
     */
    suspend fun changeCollectArticleState(
        articleId: Long,
        isCollected: Boolean,
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Article/$articleId/Collect?isCollected=$isCollected"
    ): Result<SuccessResult>

    /**
     * 設為 (置頂) 公告
     */
    suspend fun createOrUpdateAnnouncement(
        channelId: Long,
        articleId: Long,
        isPinned: Boolean,
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Club/$channelId/Announcement/$articleId?isPinned=$isPinned"
    ): Result<IsCreateOrUpdateSuccessResponse>

    /**
     * 社團所有公告
     */
    suspend fun getAllAnnouncements(
        channelId: Long,
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Club/$channelId/Announcement"
    ): Result<AnnouncementListResponse>

    /**
     * 移除公告
     */
    suspend fun removeAnnouncements(
        channelId: Long,
        articleId: Long,
        isPinned: Boolean,
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Club/$channelId/Announcement/$articleId?isPinned=$isPinned"
    ): Result<IsRemoveAnnouncementSuccessResponse>

    /**
     * 會員封鎖的頻道
     */
    suspend fun getBlockList(
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/BlockList"
    ): Result<GetBlockListResponse>

    /**
     * 會員是否在可發文的白名單 (community_white_list's WhiteListInspector asks)
     */
    suspend fun checkArticleWhiteList(
        domain: String = manager.oceanSettingAdapter.domain,
        url: String = domain + "OceanService/Article/WhiteList"
    ): Result<Boolean>
}
