/*
 * Declares the client-side contract for the forum service, with one method per remote operation
 * and the method name and KDoc naming the operation. Apart from getAiChatStream, which returns a
 * Flow of server-sent events for the caller to collect, each operation is a suspend function
 * returning kotlin.Result, so callers handle failure as a value through fold, getOrNull or
 * onFailure. The only state declared is manager, which each implementation must supply. Some
 * operations go in sequence: sendMessage is followed by getAiChatStream for that message's
 * session, and sendPollingMessage by getGenerationStatus. Paged reads carry an offset, start
 * index, cursor, weight or timestamp forward from the previous page. Kotlin does not let an
 * override restate default arguments, so the defaults declared here (join's reason, getRankStock's
 * page) hold for every implementation.
 */
package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.api.notify.get.GetNotifyResponseBody
import com.privovio.backend2.forumocean.service.api.notify.get.NotifyCountResponseBody
import com.privovio.backend2.forumocean.service.api.notifysetting.NotifyPushSetting
import com.privovio.backend2.forumocean.service.api.rating.MemberRatingCounter
import com.privovio.backend2.forumocean.service.api.rating.OthersRatingComment
import com.privovio.backend2.forumocean.service.api.rating.RatingComment
import com.privovio.backend2.forumocean.service.api.rating.ReviewRequest
import com.privovio.backend2.ocean.service.api.getevaluationlist.SortType
import kotlinx.coroutines.flow.Flow
import com.privovio.backend2.forumocean.service.api.official.get.OfficialChannelInfo
import com.privovio.backend2.forumocean.service.api.relationship.getdonate.DonateInfo
import com.privovio.backend2.forumocean.service.api.stockdata.SearchStocksByAppIdResponseBody
import com.privovio.backend2.forumocean.service.api.variable.request.ReactionType
import com.privovio.backend2.forumocean.service.api.aichat.sse.AiChatSseEvent
import com.privovio.backend2.forumocean.service.api.variable.response.aisentiment.AiSentimentEnableStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisentiment.AiSentimentResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryEnableStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryReadStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.GetLatestSummariesResponse
import com.privovio.backend2.forumocean.service.api.variable.response.interactive.ReactionDetailResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.stockstatistics.StockStatisticsResponse
import com.privovio.backend2.forumocean.service.api.advertisement.personalpagead.PersonalPageAdResponse
import com.privovio.backend2.forumocean.service.api.aichat.chat.ChatResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.chat.ChatsResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.chat.GenerationStatusResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.message.GetMessagesResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.message.GetSuggestionsResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.message.SendMessageResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.message.UserSuggestionQuestionChoice
import com.privovio.backend2.forumocean.service.api.aichat.permission.GetAiChatPermissionResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.stockchat.GetStockChatsResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.stockchat.StockChatResponseBody
import com.privovio.backend2.forumocean.service.api.article.ExchangeCount
import com.privovio.backend2.forumocean.service.api.article.SubscribeResponseBody
import com.privovio.backend2.forumocean.service.api.article.create.CreateArticleRequestBody
import com.privovio.backend2.forumocean.service.api.article.create.CreateArticleResponseBody
import com.privovio.backend2.forumocean.service.api.article.create.UpdateArticleRequestBody
import com.privovio.backend2.forumocean.service.api.article.predictstock.GetPredictStockTagsResponse
import com.privovio.backend2.forumocean.service.api.channel.channelname.IChannelNameBuilder
import com.privovio.backend2.forumocean.service.api.channel.getchannelarticles.GetChannelArticlesResponseBody
import com.privovio.backend2.forumocean.service.api.channel.getmemberstatistics.GetMemberStatisticsResponseBody
import com.privovio.backend2.forumocean.service.api.club.GetRecommendedClubsResponseBody
import com.privovio.backend2.forumocean.service.api.comment.update.UpdateCommentHelper
import com.privovio.backend2.forumocean.service.api.getfirstloginreward.GetFirstLoginRewardResponseBody
import com.privovio.backend2.forumocean.service.api.group.update.UpdateGroupRequestBody
import com.privovio.backend2.forumocean.service.api.group.v2.Approval
import com.privovio.backend2.forumocean.service.api.group.v2.AvailableBoardIds
import com.privovio.backend2.forumocean.service.api.group.v2.Board
import com.privovio.backend2.forumocean.service.api.group.v2.BoardManipulation
import com.privovio.backend2.forumocean.service.api.group.v2.BoardSingle
import com.privovio.backend2.forumocean.service.api.group.v2.ChatRoomInfo
import com.privovio.backend2.forumocean.service.api.group.v2.Group
import com.privovio.backend2.forumocean.service.api.group.v2.GroupAdmins
import com.privovio.backend2.forumocean.service.api.group.v2.GroupManipulation
import com.privovio.backend2.forumocean.service.api.group.v2.GroupMember
import com.privovio.backend2.forumocean.service.api.group.v2.GroupMemberRoles
import com.privovio.backend2.forumocean.service.api.group.v2.JoinGroupRequest
import com.privovio.backend2.forumocean.service.api.group.v2.PendingRequests
import com.privovio.backend2.forumocean.service.api.group.v2.PinArticles
import com.privovio.backend2.forumocean.service.api.group.v2.PushType as Backend2PushType
import com.privovio.backend2.forumocean.service.api.group.v2.Role as Backend2Role
import com.privovio.backend2.forumocean.service.api.group.v2.UncheckChatRoomCount
import com.privovio.backend2.forumocean.service.api.guessstock.EventOptionsResponse
import com.privovio.backend2.forumocean.service.api.guessstock.EventResultResponse
import com.privovio.backend2.forumocean.service.api.guessstock.EventStatisticsResponse
import com.privovio.backend2.forumocean.service.api.guessstock.LatestEventResponse
import com.privovio.backend2.forumocean.service.api.guessstock.VoteEventResponse
import com.privovio.backend2.forumocean.service.api.guessstock.WinCountResponse
import com.privovio.backend2.forumocean.service.api.loginreward.ClaimedRewardsResponse
import com.privovio.backend2.forumocean.service.api.loginreward.LoginRewardStatusResponse
import com.privovio.backend2.forumocean.service.api.member.BanStateResponseBody
import com.privovio.backend2.forumocean.service.api.member.MemberRole
import com.privovio.backend2.forumocean.service.api.member.SearchMemberResponseBody
import com.privovio.backend2.forumocean.service.api.rank.getcommodityrank.GetCommodityRankResponseBody
import com.privovio.backend2.forumocean.service.api.rank.getexpertmemberrank.GetExpertMemberRankResponseBody
import com.privovio.backend2.forumocean.service.api.rank.getfansmemberrank.FansMemberRankResponseBody
import com.privovio.backend2.forumocean.service.api.rank.getsolutionexpertrank.SolutionExpertRankResponseBody
import com.privovio.backend2.forumocean.service.api.recommendationstocks.GetRecommendationStocksResponseBody
import com.privovio.backend2.forumocean.service.api.relationship.FollowMembersRequest
import com.privovio.backend2.forumocean.service.api.relationship.MemberChannelResponseBody
import com.privovio.backend2.forumocean.service.api.relationship.getrelationshipwithme.RelationshipWithMeResponseBody
import com.privovio.backend2.forumocean.service.api.topic.HotTopics
import com.privovio.backend2.forumocean.service.api.topic.StockHotTopics
import com.privovio.backend2.forumocean.service.api.topic.Topic
import com.privovio.backend2.forumocean.service.api.variable.request.CommentSortType
import com.privovio.backend2.forumocean.service.api.variable.request.GroupPosition
import com.privovio.backend2.forumocean.service.api.variable.request.InvestType
import com.privovio.backend2.forumocean.service.api.variable.request.UpdateMemberStatusRequest
import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.privovio.backend2.forumocean.service.api.variable.request.mediatype.MediaType
import com.privovio.backend2.forumocean.service.api.variable.request.rankstock.RankStockSortType
import com.privovio.backend2.forumocean.service.api.variable.response.RankStockResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.ArticleResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.chat.GetChatroomArticlesResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.chat.GetGroupArticlesResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commodityrecommendation.GetCommodityRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.hottopic.GetHotTopicArticlesPinResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.hottopic.GetHotTopicArticlesResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.marketrecommendation.GetMarketRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.promoted.GetPromotedArticlesResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.promoted.PromotedArticleResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.recommendations.GetRecommendationResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.commentresponse.CommentResponseBodyV2
import com.privovio.backend2.forumocean.service.api.variable.response.commentresponse.CreateCommentResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.commentresponse.GetCommentsResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.ApprovalResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupIdResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupMemberPositionResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.GroupResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.groupresponse.JoinAnyGroupResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.interstitialad.InterstitialAdResponse
import com.privovio.backend2.forumocean.service.api.variable.response.interstitialad.InterstitialAdResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.logininforesponse.LoginInfoResponse
import com.privovio.backend2.forumocean.service.api.variable.response.onBoardresponse.ExpertRecommended
import com.privovio.backend2.forumocean.service.api.variable.response.onBoardresponse.StockRecommended
import com.privovio.backend2.forumocean.service.api.variable.response.poll.PollOption
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberBestProfitResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberProfitRankingResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberProfitResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Period
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.ProfitRanking
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.StockProfit

/**
 * 論壇服務 (forum ocean): reactions, donations, reports, official channels, AI summaries and
 * sentiment, stock data, articles, comments, groups and spaces, members, ranks, ... Requests go to
 * the domain and path of [GlobalBackend2Manager.getForumOceanSettingAdapter] (the AI chat's to the
 * domain of [GlobalBackend2Manager.getForumAiChatSettingAdapter]) with the manager's current
 * access token.
 */
interface ForumOceanWeb {

    /**
     * The manager that requests draw their settings and access token from, and the only property
     * this interface declares, so an implementation has to supply it when it is built. Because the
     * token is taken from the manager rather than passed to each method, changing the manager's
     * login state changes what later calls send, and no method signature here accepts a token of
     * its own.
     */
    val manager: GlobalBackend2Manager

    /** 對文章或留言 ([id]) 表達反應 */
    suspend fun createReaction(id: String, type: ReactionType): Result<Unit>

    /** 收回對文章或留言 ([id]) 的反應 */
    suspend fun deleteReaction(id: String): Result<Unit>

    /** 文章或留言 ([id]) 的反應名單, [items] from [startIndex], of the given [type]s (all when empty) */
    suspend fun getReactionDetailV2(
        id: String,
        type: List<ReactionType>,
        startIndex: Int,
        items: Int
    ): Result<ReactionDetailResponseBody>

    /** 打賞文章 */
    suspend fun createArticleDonate(articleId: Long, donateValue: Int): Result<Unit>

    /** 文章的打賞名單 */
    suspend fun getArticleDonate(articleId: Long, offset: Int, fetch: Int): Result<List<DonateInfo>>

    /** 官方頻道 */
    suspend fun getOfficials(offset: Int, limit: Int): Result<List<OfficialChannelInfo>>

    /**
     * Looks up official channels by explicit id, whereas getOfficials pages through them by offset
     * and limit. The return type is a plain list, so nothing in this signature says that its order
     * or length matches ids. A caller that pairs each result with a requested id should therefore
     * match on the content of each OfficialChannelInfo and not on list position. Ids are Long
     * here, like member and article ids elsewhere in this interface.
     */
    suspend fun getOfficialsByIds(ids: List<Long>): Result<List<OfficialChannelInfo>>

    /** 檢舉文章 */
    suspend fun reportArticle(articleId: Long, reasonType: Int): Result<Unit>

    /** 取消檢舉文章 */
    suspend fun deleteArticleReport(articleId: Long): Result<Unit>

    /** 檢舉留言 */
    suspend fun reportComment(commentId: String, reasonType: Int): Result<Unit>

    /** 取消檢舉文章 [articleId] 的留言 [commentId] */
    suspend fun deleteCommentReport(articleId: Long, commentId: Long): Result<Unit>

    /**
     * Asks whether an AI summary is available for one stock. Like the other AI summary and
     * sentiment calls and getStockStatistics, it keys the stock by a String id, unlike the Long
     * ids used for members, articles and groups. Because this check and getAiSummary are separate
     * calls, the answer describes the state at the time of this call, and a later fetch can still
     * fail; the caller has to handle the Result of each call on its own.
     */
    suspend fun getAiSummaryEnabledStatus(stockId: String): Result<AiSummaryEnableStatusResponse>

    /**
     * Reads whether the current user has already read the summary for stockId. setAiSummaryRead is
     * the only method here that changes this state, so a caller that marks a summary read and then
     * wants the new status has to call this method again after that call succeeds.
     */
    suspend fun getAiSummaryReadStatus(stockId: String): Result<AiSummaryReadStatusResponse>

    /**
     * Fetches the AI summary content for a single stock. getLatestStockSummaries is the form that
     * takes a list, so a screen showing several stocks can make one request for all of them
     * instead of calling this method once per id.
     */
    suspend fun getAiSummary(stockId: String): Result<AiSummaryResponse>

    /**
     * Marks the summary for stockId as read. It returns Result<Unit>, so a success carries no new
     * state back; a caller that keeps an unread badge should clear it only when this Result
     * succeeds, or call getAiSummaryReadStatus to confirm the change.
     */
    suspend fun setAiSummaryRead(stockId: String): Result<Unit>

    /**
     * The batch form of the summary reads, taking several stock ids in one request and returning a
     * single response body for the whole list. Nothing in the signature ties the entries in that
     * body to the order of stockIds, so callers should match entries by the ids they contain and
     * not by position.
     */
    suspend fun getLatestStockSummaries(stockIds: List<String>): Result<GetLatestSummariesResponse>

    /**
     * The sentiment counterpart of getAiSummaryEnabledStatus, for one stock keyed by a String id.
     * Unlike summaries, sentiment has no read-status query or setter in this interface, so the
     * only state a caller can query for it is whether it is enabled.
     */
    suspend fun getAiSentimentEnabledStatus(stockId: String): Result<AiSentimentEnableStatusResponse>

    /**
     * Fetches the AI sentiment result for one stock. This is a separate request from
     * getAiSentimentEnabledStatus, so the result of either call does not carry over to the other,
     * and each Result has to be checked on its own.
     */
    suspend fun getAiSentiment(stockId: String): Result<AiSentimentResponse>

    /**
     * Fetches statistics for several stocks in one request, taking the same String stock ids as
     * the AI summary and sentiment calls. Like getLatestStockSummaries, it returns one response
     * body for the whole list and not one Result per id, so a failure of the request leaves the
     * caller with no statistics for any of the requested stocks.
     */
    suspend fun getStockStatistics(stockIds: List<String>): Result<StockStatisticsResponse>

    /** 以 App 搜尋股票, ranked by [algorithm] when given */
    suspend fun searchStocksByAppId(
        keyword: String,
        algorithm: String?
    ): Result<List<SearchStocksByAppIdResponseBody>>

    /** 通知, [pageSize] of them updated before [updateTime] */
    suspend fun getNotify(updateTime: Long, pageSize: Int): Result<List<GetNotifyResponseBody>>

    /** 未讀通知數 */
    suspend fun getNotifyCount(): Result<NotifyCountResponseBody>

    /** 未讀通知數歸零 */
    suspend fun resetNotifyCount(): Result<Unit>

    /** 設定一組 (類型, mergeKey) 通知為已讀或未讀 */
    suspend fun setNotifyRead(notifyType: String, mergeKey: String, read: Boolean): Result<Unit>

    /** 預設的推播設定 */
    suspend fun getPushDefaultSetting(): Result<List<NotifyPushSetting>>

    /** 使用者的推播設定 */
    suspend fun getUserNotifySetting(): Result<List<NotifyPushSetting>>

    /** 會員 [memberId] 的評價統計 */
    suspend fun getMemberRatingCounter(memberId: Long): Result<MemberRatingCounter>

    /** [authorId] 給 [memberId] 的評價 */
    suspend fun getRatingComment(authorId: Long, memberId: Long): Result<RatingComment>

    /** 評價一位會員 */
    suspend fun reviewUser(reviewRequest: ReviewRequest): Result<Unit>

    /** 會員 [userId] 收到的評價, [pageSize] of them after the first [fetched] */
    suspend fun getMemberRatingComments(
        userId: Long,
        fetched: Int,
        pageSize: Int,
        sortType: SortType
    ): Result<List<OthersRatingComment>>

    /** AI 回答的串流 (server-sent events) of the message sent in [sessionId] */
    fun getAiChatStream(chatId: String, sessionId: String): Flow<AiChatSseEvent>

    /** 建立社團 (V1), named [name] */
    suspend fun createGroup(name: String): Result<GroupIdResponseBody>

    /** 修改社團 (V1) */
    suspend fun updateGroup(groupId: Long, requestBody: UpdateGroupRequestBody): Result<Unit>

    /** 社團 (V1) */
    suspend fun getGroup(groupId: Long): Result<GroupResponseBody>

    /** 刪除社團 (V1) */
    suspend fun deleteGroup(groupId: Long): Result<Unit>

    /** 把社團轉讓給 [memberId] */
    suspend fun transferGroup(groupId: Long, memberId: Long): Result<Unit>

    /** 專欄作家的 VIP 社團 */
    suspend fun getColumnistVipGroup(columnistMemberId: Long): Result<GroupIdResponseBody>

    /** 以關鍵字搜尋社團 */
    suspend fun getGroupsByKeyword(keyword: String, start: Int, size: Int): Result<List<GroupResponseBody>>

    /** 會員 [userId] 以 [position] 身分所在的社團 */
    suspend fun getGroupsByPosition(userId: Long, fetched: Int, pageSize: Int, position: List<GroupPosition>): Result<List<GroupResponseBody>>

    /** 社團成員與職位 */
    suspend fun getMembers(groupId: Long, offset: Int, length: Int, positions: List<GroupPosition>): Result<List<GroupMemberPositionResponseBody>>

    /** 社團待審核的入社申請 (V1) */
    suspend fun getApprovals(groupId: Long, offset: Int, limit: Int): Result<List<ApprovalResponseBody>>

    /** 核准或拒絕入社申請 (V1) */
    suspend fun approval(apply: Boolean, groupId: Long, applicationId: Long): Result<Unit>

    /** 會員是否加入任何社團 */
    suspend fun getMemberJoinAnyGroups(memberId: Long): Result<JoinAnyGroupResponseBody>

    /** 踢出社團成員 (V1) */
    suspend fun kick(groupId: Long, memberId: Long): Result<Unit>

    /** 離開社團 (V1) */
    suspend fun leave(groupId: Long): Result<Unit>

    /** 申請加入社團 (V1) */
    suspend fun join(groupId: Long, reason: String? = null): Result<Unit>

    /** 變更社團成員職位 */
    suspend fun changeGroupMemberPosition(groupId: Long, userId: Long, position: GroupPosition): Result<Unit>

    /** 社團 (space) */
    suspend fun getGroupV2(groupId: Long): Result<Group>

    /** 會員以 [roles] 身分所在的社團 */
    suspend fun getGroupByRoles(memberId: Long, roles: List<Backend2Role>): Result<List<Group>>

    /** 建立社團 (space); the new id */
    suspend fun createGroup(groupManipulation: GroupManipulation): Result<Long>

    /** 修改社團 (space) */
    suspend fun updateGroup(groupId: Long, groupManipulation: GroupManipulation): Result<Unit>

    /** 解散社團 (space) */
    suspend fun dismissGroup(groupId: Long): Result<Unit>

    /** 新增看板; the new id */
    suspend fun createGroupBoard(groupId: Long, isChatRoom: Boolean, boardManipulation: BoardManipulation): Result<Long>

    /** 修改看板 */
    suspend fun updateGroupBoard(boardId: Long, boardManipulation: BoardManipulation): Result<Unit>

    /** 刪除看板 */
    suspend fun deleteGroupBoard(boardId: Long): Result<Unit>

    /** 社團的看板 */
    suspend fun getGroupBoards(groupId: Long): Result<List<Board>>

    /** 單一看板 */
    suspend fun getGroupBoard(boardId: Long): Result<BoardSingle>

    /** 會員可讀的看板 */
    suspend fun getAvailableBoardIds(excludeChatroom: Boolean): Result<AvailableBoardIds>

    /** 看板 [groupId] 的推播設定 */
    suspend fun getGroupBoardPushSetting(groupId: Long): Result<Backend2PushType>

    /** 設定看板 [groupId] 的推播 */
    suspend fun setGroupBoardPushSetting(groupId: Long, pushType: Backend2PushType): Result<Unit>

    /** 看板釘選文章 */
    suspend fun getSpaceBoardPinArticles(boardId: Long): Result<PinArticles>

    /** 釘選看板文章 */
    suspend fun pinSpaceBoardArticle(articleId: String): Result<Unit>

    /** 取消釘選看板文章 */
    suspend fun unpinSpaceBoardArticle(articleId: String): Result<Unit>

    /** 社團成員 holding [roles] */
    suspend fun getGroupMembers(spaceId: Long, roles: List<Backend2Role>, from: Int, size: Int): Result<List<GroupMember>>

    /** 搜尋社團成員 */
    suspend fun searchGroupMember(groupId: Long, keyword: String, page: Int, pageSize: Int): Result<List<GroupMember>>

    /** 社團成員的身分 */
    suspend fun getGroupMemberRoles(groupId: Long, memberId: Long): Result<GroupMemberRoles>

    /** 設定社團成員的身分 */
    suspend fun updateGroupMemberRoles(groupId: Long, memberId: Long, roleIds: List<Int>): Result<Unit>

    /** 踢出社團成員 */
    suspend fun kickGroupMember(groupId: Long, memberId: Long): Result<Unit>

    /** 離開社團 */
    suspend fun leaveGroup(groupId: Long): Result<Unit>

    /** 申請加入社團 */
    suspend fun joinGroup(groupId: Long, request: JoinGroupRequest): Result<Unit>

    /** 審核入社申請 */
    suspend fun approvalGroupRequest(groupId: Long, request: List<Approval>): Result<Unit>

    /** 入社申請, those before [timestamp] (0: the newest) */
    suspend fun getGroupPendingRequests(groupId: Long, timestamp: Long): Result<PendingRequests>

    /** 搜尋入社申請 */
    suspend fun searchGroupPendingRequests(spaceId: Long, keyword: String, lastTimestamp: Long, pageSize: Int): Result<PendingRequests>

    /** 是否有新的入社申請 */
    suspend fun hasNewGroupPending(groupId: Long): Result<Boolean>

    /** 社團管理者 */
    suspend fun getGroupAdmins(groupId: Long): Result<GroupAdmins>

    /** 會員的聊天室 */
    suspend fun getAllChatRoom(): Result<List<ChatRoomInfo>>

    /** 有未讀訊息的聊天室數 */
    suspend fun getUncheckChatRoomCount(): Result<UncheckChatRoomCount>

    /** 未讀聊天室數歸零 */
    suspend fun resetUncheckChatRoomCount(): Result<Unit>

    /** 會員追蹤的人 */
    suspend fun getFollowingList(userId: Long, fetched: Int, pageSize: Int): Result<List<Long>>

    /** 會員的粉絲 */
    suspend fun getFollowers(userId: Long, fetched: Int, pageSize: Int): Result<List<Long>>

    /** 追蹤 */
    suspend fun follow(memberId: Long): Result<Unit>

    /** 一次追蹤多位會員 */
    suspend fun followMembers(request: FollowMembersRequest): Result<Unit>

    /** 取消追蹤 */
    suspend fun unfollow(memberId: Long): Result<Unit>

    /** 封鎖 */
    suspend fun block(memberId: Long): Result<Unit>

    /** 取消封鎖 */
    suspend fun unblock(memberId: Long): Result<Unit>

    /** 我封鎖的人 */
    suspend fun getBlockingList(offset: Int, limit: Int): Result<List<Long>>

    /** 封鎖我的人 */
    suspend fun getBlockers(startIndex: Int, endIndex: Int): Result<List<Long>>

    /** 會員們與我的關係 */
    suspend fun getRelationshipWithMe(idList: List<Long>): Result<List<RelationshipWithMeResponseBody>>

    /** 會員的頻道 */
    suspend fun getChannelIds(memberIds: List<Long>): Result<List<MemberChannelResponseBody>>

    /** 頻道的會員 */
    suspend fun getMemberIds(channelIds: List<Long>): Result<List<MemberChannelResponseBody>>

    /** 會員統計 */
    suspend fun getMemberStatistics(ids: List<Long>): Result<List<GetMemberStatisticsResponseBody>>

    /** 我是否被禁言 */
    suspend fun getBanState(): Result<BanStateResponseBody>

    /** 身分為 [role] 的會員 */
    suspend fun getMembersByRole(role: Int): Result<List<Long>>

    /** 所有專欄作家 */
    suspend fun getColumnistAll(): Result<List<Long>>

    /** 我的論壇身分 */
    suspend fun getRole(): Result<List<MemberRole>>

    /** 會員的論壇身分 */
    suspend fun getRoleByMemberId(memberId: Long): Result<List<MemberRole>>

    /** 搜尋會員 */
    suspend fun searchMembers(keyword: String, from: Int, size: Int): Result<List<SearchMemberResponseBody>>

    /** 單一留言 ("<parent>-<index>") */
    suspend fun getSingleComment(commentId: String): Result<CommentResponseBodyV2>

    /** 文章或留言 [id] 的留言, [num] from [startIndex] (negative: backwards) */
    suspend fun getCommentV2(id: String, startIndex: Long?, num: Int, sortType: CommentSortType): Result<GetCommentsResponseBody>

    /** 文章或留言的指定留言 */
    suspend fun getCommentsByIndex(articleId: String, indices: List<Long>): Result<List<CommentResponseBodyV2>>

    /** 在文章或留言 [contentId] 下留言 */
    suspend fun createCommentV2(contentId: String, text: String, mediaTypes: List<MediaType>): Result<CreateCommentResponseBody>

    /** 修改留言 */
    suspend fun updateComment(articleId: Long, commentIndex: Long, body: UpdateCommentHelper): Result<Unit>

    /** 刪除留言 */
    suspend fun deleteCommentV2(commentId: String): Result<Unit>

    /** 隱藏或顯示留言 */
    suspend fun changeCommentHideState(commentId: String, isVisible: Boolean): Result<Unit>

    /** 熱門股票排行 */
    suspend fun getCommodityRank(startIndex: Int, totalItem: Int): Result<List<GetCommodityRankResponseBody>>

    /** 熱門美股排行 */
    suspend fun getUSCommodityRank(startIndex: Int, totalItem: Int): Result<List<GetCommodityRankResponseBody>>

    /** 達人排行 */
    suspend fun getExpertMemberRank(startIndex: Int, totalItem: Int): Result<List<GetExpertMemberRankResponseBody>>

    /** 指定會員 (comma separated) 的達人排行 */
    suspend fun getSpecificExpertMemberRank(memberId: String): Result<List<GetExpertMemberRankResponseBody>>

    /** 人氣排行 */
    suspend fun getMemberFansRank(startIndex: Int, totalItem: Int): Result<List<FansMemberRankResponseBody>>

    /** 指定會員 (comma separated) 的人氣排行 */
    suspend fun getSpecificMemberFansRank(memberId: String): Result<List<FansMemberRankResponseBody>>

    /** 解題排行 */
    suspend fun getSolutionExpertRank(startIndex: Int, totalItem: Int): Result<List<SolutionExpertRankResponseBody>>

    /** 指定會員 (comma separated) 的解題排行 */
    suspend fun getSpecificSolutionExpertRank(memberId: String): Result<List<SolutionExpertRankResponseBody>>

    /** 人氣股排行, page [page] of [pageSize] */
    suspend fun getRankStock(type: RankStockSortType, pageSize: Int, page: Int = 0): Result<RankStockResponseBody>

    /** 會員最佳績效 */
    suspend fun getProfitBestMember(memberId: Long): Result<GetMemberBestProfitResponse>

    /** 會員績效 */
    suspend fun getProfitMember(memberId: Long, bullOrBear: BullOrBear): Result<GetMemberProfitResponse>

    /** 會員各股績效 */
    suspend fun getProfitStockMember(memberId: Long, bullOrBear: BullOrBear): Result<List<StockProfit>>

    /** 會員績效是否公開 */
    suspend fun getProfitStatusMember(memberId: Long): Result<GetMemberStatusResponse>

    /** 設定我的績效是否公開 */
    suspend fun putProfitStatus(request: UpdateMemberStatusRequest): Result<Unit>

    /** 績效排行 */
    suspend fun getDashboardMembers(bullOrBear: BullOrBear, period: Period, fetch: Int): Result<List<ProfitRanking>>

    /** 我的績效排名 */
    suspend fun getDashboardMember(bullOrBear: BullOrBear, period: Period): Result<GetMemberProfitRankingResponse>

    /** 新手推薦達人 */
    suspend fun getOnboardDashboardExpert(period: Period?): Result<ExpertRecommended>

    /** 新手推薦股票 */
    suspend fun getOnboardStock(investType: List<InvestType>): Result<StockRecommended>

    /** 上次登入時間 */
    suspend fun getLoginInfo(): Result<LoginInfoResponse>

    /** 所有熱門話題 */
    suspend fun getHotTopic(): Result<HotTopics>

    /** 一檔股票或類別的熱門話題 */
    suspend fun getHotTopicStock(category: Int, params: String): Result<StockHotTopics>

    /** 熱門話題 */
    suspend fun getHotTopicById(topicId: String): Result<Topic>

    /** 熱門話題的最新文章 */
    suspend fun getHotTopicArticleLatest(topicId: String, fetchCount: Int, offset: Int): Result<GetHotTopicArticlesResponseBody>

    /** 熱門話題的推薦文章 */
    suspend fun getHotTopicArticleRecommended(topicId: String, fetchCount: Int, offset: Int): Result<GetHotTopicArticlesResponseBody>

    /** 熱門話題的釘選文章 */
    suspend fun getHotTopicArticlePin(topicId: String): Result<GetHotTopicArticlesPinResponseBody>

    /** 登入獎勵活動 */
    suspend fun getLoginRewardStatus(): Result<LoginRewardStatusResponse>

    /** 今日簽到 */
    suspend fun checkInLoginReward(): Result<LoginRewardStatusResponse>

    /** 已領取的登入獎勵 */
    suspend fun getClaimedRewards(): Result<ClaimedRewardsResponse>

    /** 首次登入獎勵 */
    suspend fun getFirstLoginReward(): Result<GetFirstLoginRewardResponseBody>

    /** 會員個人頁的廣告 (Empty when there is none) */
    suspend fun getPersonalPageAd(memberId: Long): Result<PersonalPageAdResponse>

    /** 插屏廣告 (Empty when there is none) */
    suspend fun getInterstitialAd(triggerType: String): Result<InterstitialAdResponse>

    /** 各觸發類型的插屏廣告 */
    suspend fun getInterstitialAds(triggerTypes: List<String>?): Result<Map<String, InterstitialAdResponseBody>>

    /** 推薦股票 */
    suspend fun getRecommendationStocks(): Result<GetRecommendationStocksResponseBody>

    /** 不再推薦這檔股票 */
    suspend fun addExcludeRecommendationStock(stockId: String, reason: Int): Result<Unit>

    /** 推薦社團 */
    suspend fun getRecommendedClubs(): Result<GetRecommendedClubsResponseBody>

    /** 由文章內容預測股票標籤 */
    suspend fun fetchPredictStockTags(content: String): Result<GetPredictStockTagsResponse>

    /** 猜股活動 */
    suspend fun getGuessStockLatestEvent(): Result<LatestEventResponse>

    /** 猜股選項 */
    suspend fun getGuessStockEventOptions(eventId: String): Result<EventOptionsResponse>

    /** 猜股統計, from [nextCursor] */
    suspend fun getGuessStockEventStatistics(eventId: String, nextCursor: String?): Result<EventStatisticsResponse>

    /** 猜股結果 */
    suspend fun getGuessStockEventResult(eventId: String): Result<EventResultResponse>

    /** 猜股投票 */
    suspend fun voteGuessStockEvent(eventId: String, optionId: Int): Result<VoteEventResponse>

    /** 猜中次數 */
    suspend fun getGuessStockWinCount(): Result<WinCountResponse>

    /** AI 聊天的使用權限與額度 */
    suspend fun getAiChatPermission(): Result<GetAiChatPermissionResponseBody>

    /** 個股 AI 聊天室 */
    suspend fun getStockChats(): Result<GetStockChatsResponseBody>

    /** 建立個股 AI 聊天室 */
    suspend fun createStockChat(stockId: String, name: String?): Result<StockChatResponseBody>

    /** 個股 AI 聊天室 */
    suspend fun getStockChat(chatId: String): Result<StockChatResponseBody>

    /** 刪除個股 AI 聊天室 */
    suspend fun deleteStockChat(chatId: String): Result<Unit>

    /** AI 聊天訊息, from [cursor] */
    suspend fun getMessages(chatId: String, cursor: String?, pageSize: Int?): Result<GetMessagesResponseBody>

    /** 送出 AI 聊天訊息; the answer streams from [getAiChatStream] */
    suspend fun sendMessage(chatId: String, content: String, suggestionChoice: UserSuggestionQuestionChoice?): Result<SendMessageResponseBody>

    /** 停止 AI 回答 */
    suspend fun cancelAiChatStream(chatId: String, sessionId: String): Result<Unit>

    /** 建議問題 */
    suspend fun getSuggestions(chatId: String): Result<GetSuggestionsResponseBody>

    /** 建立 AI 聊天室 */
    suspend fun createChat(name: String?): Result<ChatResponseBody>

    /** AI 聊天室 */
    suspend fun getChats(): Result<ChatsResponseBody>

    /** AI 聊天室 */
    suspend fun getChat(chatId: String): Result<ChatResponseBody>

    /** 刪除 AI 聊天室 */
    suspend fun deleteChat(chatId: String): Result<Unit>

    /** 重新命名 AI 聊天室 */
    suspend fun renameChat(chatId: String, name: String): Result<Unit>

    /** 釘選或取消釘選 AI 聊天室 */
    suspend fun updateChatPinned(chatId: String, isPinned: Boolean): Result<Unit>

    /** AI 聊天訊息 (polling mode), from [cursor] */
    suspend fun getPollingMessages(chatId: String, cursor: String?, pageSize: Int?): Result<GetMessagesResponseBody>

    /** 送出 AI 聊天訊息 (polling mode); the answer is read with [getGenerationStatus] */
    suspend fun sendPollingMessage(chatId: String, content: String, suggestionChoice: UserSuggestionQuestionChoice?, historyMessageCount: Int?): Result<Unit>

    /** AI 回答的產生進度 */
    suspend fun getGenerationStatus(chatId: String): Result<GenerationStatusResponseBody>

    /** 頻道們的文章, merged by weight, [pageSize] below [weight] (null: the newest) */
    suspend fun getChannelsArticleByWeight(channelNameBuilderList: List<IChannelNameBuilder>, weight: Long?, pageSize: Int): Result<List<ArticleResponseBody.UnknownArticleResponseBody>>

    /** 文章 (V1) */
    suspend fun getArticle(articleId: Long): Result<ArticleResponseBody.UnknownArticleResponseBody>

    /** 會員頻道裡一檔股票的文章 */
    suspend fun getChannelArticles(memberId: Long, channelId: String, offset: Long, size: Int): Result<GetChannelArticlesResponseBody>

    /** 一檔商品最相關的文章 (V1) */
    suspend fun getMostRelevantCommodityArticles(commodityId: String, nextOffset: Long?, pageSize: Int): Result<GetCommodityRecommendationResponseBody>

    /** 大盤最相關的文章 (V1) */
    suspend fun getMostRelevantMarketArticles(from: Long?, pageSize: Int): Result<GetMarketRecommendationResponseBody>

    /** 推薦文章 (V1) */
    suspend fun getRecommendation(offset: Int, limit: Int): Result<GetRecommendationResponseBody>

    /** 為我推薦的文章 */
    suspend fun getArticleRecommendation(startIndex: Int, items: Int, includeGroupArticle: Boolean?): Result<GetRecommendationResponseBody>

    /** 推廣文章 */
    suspend fun getPromotedArticles(startWeight: Long, pageSize: Int): Result<GetPromotedArticlesResponseBody>

    /** 釘選的推廣文章 */
    suspend fun getPinPromotedArticles(): Result<List<PromotedArticleResponseBody>>

    /** 看板文章; a negative [count] reads from old to new */
    suspend fun getBoardArticles(boardId: Long, startWeight: Long?, count: Int): Result<GetGroupArticlesResponseBody>

    /** 聊天室訊息; a negative [count] reads from old to new */
    suspend fun getChatroomArticles(boardId: Long, startWeight: Long?, count: Int): Result<GetChatroomArticlesResponseBody>

    /** 我加入的社團的文章 */
    suspend fun getJoinedClubArticles(startWeight: Long?, articlesNumber: Int?): Result<GetGroupArticlesResponseBody>

    /** 發文 */
    suspend fun createArticle(body: CreateArticleRequestBody): Result<CreateArticleResponseBody>

    /** 發問 */
    suspend fun createQuestion(body: CreateArticleRequestBody): Result<CreateArticleResponseBody>

    /** 發表專欄文章 */
    suspend fun createColumnArticle(body: CreateArticleRequestBody): Result<CreateArticleResponseBody>

    /** 發表社團文章 */
    suspend fun createGroupArticle(groupId: Long, body: CreateArticleRequestBody): Result<CreateArticleResponseBody>

    /** 在看板或聊天室發文 */
    suspend fun createBoardArticle(boardId: Long, body: CreateArticleRequestBody): Result<CreateArticleResponseBody>

    /** 編輯文章 */
    suspend fun updateArticle(articleId: Long, body: UpdateArticleRequestBody): Result<Unit>

    /** 刪除文章、留言或問答 */
    suspend fun deleteArticle(articleId: Long): Result<Unit>

    /** 刪除聊天室 (看板) 文章 */
    suspend fun deleteGroupArticle(articleId: Long): Result<Unit>

    /** 收回聊天室訊息 */
    suspend fun unsendArticle(articleId: Long): Result<Unit>

    /** 以兌換券解鎖專欄文章 */
    suspend fun exchangeColumnArticle(articleId: Long): Result<Unit>

    /** 對問答感興趣 */
    suspend fun interestArticle(articleId: Long): Result<Unit>

    /** 收藏文章 */
    suspend fun collectArticle(articleId: Long): Result<Unit>

    /** 取消收藏 */
    suspend fun removeCollectedArticle(articleId: Long): Result<Unit>

    /** 投票; the options with their new counts */
    suspend fun votePoll(articleId: Long, optionId: Int): Result<List<PollOption>>

    /** 收回投票 */
    suspend fun deletePollVote(articleId: Long, optionId: Int): Result<Unit>

    /** 當日已兌換次數與上限 */
    suspend fun getExchangeCount(memberId: Long): Result<ExchangeCount>

    /** 是否訂閱會員的頻道 */
    suspend fun isMemberSubscribe(memberId: Long): Result<SubscribeResponseBody>
}
