/*
 * Declares the forum service's endpoints as suspend Retrofit methods, grouped by feature:
 * reactions, donations, official channels, reports, AI summaries and sentiment, stock search,
 * notifications, ratings, two generations of group and board calls, relationships, member roles,
 * comments, ranks, profit dashboards, onboarding, hot topics, login rewards, ads, recommendations,
 * stock guessing, AI chat and articles. Each method takes an Authorization value and returns a raw
 * Response, so status checks and decoding are left to the caller. Where no parameter names the
 * item acted on, the url names it. List query values become one repeated parameter per element,
 * and null query values are left out.
 */
package com.privovio.backend2.forumocean.service

import retrofit2.http.PATCH
import retrofit2.http.HTTP
import com.privovio.backend2.forumocean.service.api.notify.get.GetNotifyResponseBody
import com.privovio.backend2.forumocean.service.api.notify.get.NotifyCountResponseBody
import com.privovio.backend2.forumocean.service.api.notifysetting.NotifyPushSetting
import com.privovio.backend2.forumocean.service.api.notify.get.SetNotifyReadRequestBody
import com.privovio.backend2.forumocean.service.api.rating.MemberRatingCounter
import com.privovio.backend2.forumocean.service.api.rating.OthersRatingComment
import com.privovio.backend2.forumocean.service.api.rating.RatingComment
import com.privovio.backend2.forumocean.service.api.rating.ReviewRequest
import com.privovio.backend2.forumocean.service.api.official.get.OfficialChannelInfo
import com.privovio.backend2.forumocean.service.api.relationship.getdonate.DonateInfo
import com.privovio.backend2.forumocean.service.api.relationship.getdonate.DonateRequestBody
import com.privovio.backend2.forumocean.service.api.report.ReportRequestBody
import com.privovio.backend2.forumocean.service.api.stockdata.SearchStocksByAppIdRequestBody
import com.privovio.backend2.forumocean.service.api.stockdata.SearchStocksByAppIdResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.aisentiment.AiSentimentEnableStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisentiment.AiSentimentResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryEnableStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryReadStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.AiSummaryResponse
import com.privovio.backend2.forumocean.service.api.variable.response.aisummary.GetLatestSummariesResponse
import com.privovio.backend2.forumocean.service.api.variable.response.interactive.ReactionDetailResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.stockstatistics.StockStatisticsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import com.privovio.backend2.forumocean.service.api.advertisement.personalpagead.PersonalPageAdResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.chat.ChatResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.chat.ChatsResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.chat.GenerationStatusResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.chat.UpdatePinnedRequestBody
import com.privovio.backend2.forumocean.service.api.aichat.message.GetMessagesResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.message.GetSuggestionsResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.message.SendMessageRequestBody
import com.privovio.backend2.forumocean.service.api.aichat.message.SendMessageResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.permission.GetAiChatPermissionResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.stockchat.CreateStockChatRequestBody
import com.privovio.backend2.forumocean.service.api.aichat.stockchat.GetStockChatsResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.stockchat.StockChatResponseBody
import com.privovio.backend2.forumocean.service.api.article.ExchangeCount
import com.privovio.backend2.forumocean.service.api.article.SubscribeResponseBody
import com.privovio.backend2.forumocean.service.api.article.create.CreateArticleRequestBody
import com.privovio.backend2.forumocean.service.api.article.create.CreateArticleResponseBody
import com.privovio.backend2.forumocean.service.api.article.create.UpdateArticleRequestBody
import com.privovio.backend2.forumocean.service.api.article.predictstock.GetPredictStockTagsResponse
import com.privovio.backend2.forumocean.service.api.channel.getchannelarticles.GetChannelArticlesResponseBody
import com.privovio.backend2.forumocean.service.api.channel.getchannelsarticlebyweight.GetChannelsArticleByWeightRequestBody
import com.privovio.backend2.forumocean.service.api.channel.getmemberstatistics.GetMemberStatisticsResponseBody
import com.privovio.backend2.forumocean.service.api.club.GetRecommendedClubsResponseBody
import com.privovio.backend2.forumocean.service.api.comment.CreateCommentRequestBody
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
import com.privovio.backend2.forumocean.service.api.guessstock.VoteEventRequest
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
import com.privovio.backend2.forumocean.service.api.variable.request.UpdateMemberStatusRequest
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
import com.privovio.backend2.forumocean.service.api.variable.response.interstitialad.InterstitialAdResponseBody
import com.privovio.backend2.forumocean.service.api.variable.response.logininforesponse.LoginInfoResponse
import com.privovio.backend2.forumocean.service.api.variable.response.onBoardresponse.ExpertRecommended
import com.privovio.backend2.forumocean.service.api.variable.response.onBoardresponse.StockRecommended
import com.privovio.backend2.forumocean.service.api.variable.response.poll.PollOption
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberBestProfitResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberProfitRankingResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberProfitResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberStatusResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.ProfitRanking
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.StockProfit

/**
 * The forum service's Retrofit calls; every call takes its absolute url (see [ForumOceanWebImpl]).
 */
interface ForumOceanService {

    /**
     * The reaction kind is sent as the reactionType query value. The response has no body, so only
     * the status shows success.
     */
    @PUT
    suspend fun createReaction(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("reactionType") reactionType: Int
    ): Response<Void>

    /**
     * No reaction type is passed here, so the url alone decides which reaction is removed.
     */
    @DELETE
    suspend fun deleteReaction(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * Each reactionTypes entry is sent as its own reactionTypes parameter. The skip and take
     * counts page the results, for example skipCount 40 with takeCount 20 for items 41 to 60.
     */
    @GET
    suspend fun getReactionDetail(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("reactionTypes") reactionTypes: List<Int>,
        @Query("skipCount") skipCount: Int,
        @Query("takeCount") takeCount: Int
    ): Response<ReactionDetailResponseBody>

    /**
     * The donation is sent in the request body, and the response has no body to decode.
     */
    @POST
    suspend fun createArticleDonate(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: DonateRequestBody
    ): Response<Void>

    /**
     * This is a paged read: offset and fetch go as plain query values, and the result is a bare
     * list of DonateInfo.
     */
    @GET
    suspend fun getArticleDonate(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<DonateInfo>>

    /**
     * This pages through official channels with offset and fetch, just as getArticleDonate pages
     * donations.
     */
    @GET
    suspend fun getOfficials(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<OfficialChannelInfo>>

    /**
     * Each id becomes its own ids parameter, so an empty list sends no ids parameter at all.
     */
    @GET
    suspend fun getOfficialsByIds(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("ids") ids: List<Long>
    ): Response<List<OfficialChannelInfo>>

    /**
     * The report details travel in the body. Nothing comes back but the status.
     */
    @POST
    suspend fun report(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: ReportRequestBody
    ): Response<Void>

    /**
     * There are no parameters besides the url, so the url identifies the report to withdraw.
     */
    @DELETE
    suspend fun deleteReport(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * This reads only whether the AI summary feature is on, and not the summary itself.
     */
    @GET
    suspend fun getAiSummaryEnabledStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AiSummaryEnableStatusResponse>

    /**
     * This reads the read state that setAiSummaryRead changes.
     */
    @GET
    suspend fun getAiSummaryReadStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AiSummaryReadStatusResponse>

    /**
     * The url alone selects which summary is returned.
     */
    @GET
    suspend fun getAiSummary(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AiSummaryResponse>

    /**
     * This PUT has no body and no query, so the url carries everything. It pairs with
     * getAiSummaryReadStatus.
     */
    @PUT
    suspend fun setAiSummaryRead(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * Each stock id becomes a separate stockIds parameter, so several stocks are asked for in one
     * request.
     */
    @GET
    suspend fun getLatestStockSummaries(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("stockIds") stockIds: List<String>
    ): Response<GetLatestSummariesResponse>

    /**
     * This is the sentiment counterpart of getAiSummaryEnabledStatus.
     */
    @GET
    suspend fun getAiSentimentEnabledStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AiSentimentEnableStatusResponse>

    /**
     * The sentiment is chosen by the url alone.
     */
    @GET
    suspend fun getAiSentiment(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<AiSentimentResponse>

    /**
     * Several stocks go in one request, as repeated stockIds parameters.
     */
    @GET
    suspend fun getStockStatistics(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("stockIds") stockIds: List<String>
    ): Response<StockStatisticsResponse>

    /**
     * Retrofit leaves out a header whose value is null, so a null algorithm sends none.
     */
    @POST
    suspend fun searchStocksByAppId(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("recommendAlgorithm") algorithm: String?,
        @Body body: SearchStocksByAppIdRequestBody
    ): Response<List<SearchStocksByAppIdResponseBody>>

    /**
     * updateTime is a Long sent as its decimal text, and fetch caps how many notifications come
     * back.
     */
    @GET
    suspend fun getNotify(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("updateTime") updateTime: Long,
        @Query("fetch") fetch: Int
    ): Response<List<GetNotifyResponseBody>>

    /**
     * This reads the count that resetNotifyCount clears.
     */
    @GET
    suspend fun getNotifyCount(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<NotifyCountResponseBody>

    /**
     * The count is cleared with a DELETE that has no body; success is known only from the status.
     */
    @DELETE
    suspend fun resetNotifyCount(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * The notifications to mark go in the body rather than the url.
     */
    @PUT
    suspend fun setNotifyRead(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: SetNotifyReadRequestBody
    ): Response<Void>

    /**
     * This returns the whole list of push settings in one response.
     */
    @GET
    suspend fun getNotifySetting(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<NotifyPushSetting>>

    /**
     * The member whose counters are read is named by the url.
     */
    @GET
    suspend fun getMemberRatingCounter(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<MemberRatingCounter>

    /**
     * This returns a single RatingComment, unlike getMemberRatingComments, which returns a paged
     * list.
     */
    @GET
    suspend fun getRatingComment(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<RatingComment>

    /**
     * The review content is sent in a ReviewRequest body.
     */
    @POST
    suspend fun reviewUser(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: ReviewRequest
    ): Response<Void>

    /**
     * Paging uses skipCount and takeCount, as in getReactionDetail. sortType is an Int code that
     * is passed through as given.
     */
    @GET
    suspend fun getMemberRatingComments(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("skipCount") skipCount: Int,
        @Query("takeCount") takeCount: Int,
        @Query("sortType") sortType: Int
    ): Response<List<OthersRatingComment>>

    /**
     * The group name is sent as a query value, which Retrofit URL-encodes, and not as a body. The
     * new id comes back in GroupIdResponseBody.
     */
    @POST
    suspend fun createGroup(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("name") name: String
    ): Response<GroupIdResponseBody>

    /**
     * The changes travel in the body, and the group is named by the url.
     */
    @PUT
    suspend fun updateGroup(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateGroupRequestBody
    ): Response<Void>

    /**
     * This is the older group read; getGroupV2 returns the newer Group type.
     */
    @GET
    suspend fun getGroup(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GroupResponseBody>

    /**
     * A DELETE with no body, which pairs with createGroup.
     */
    @DELETE
    suspend fun deleteGroup(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * The receiving member is given as the memberId query value, a Long sent as text.
     */
    @PUT
    suspend fun transferGroup(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("memberId") memberId: Long
    ): Response<Void>

    /**
     * This returns only an id wrapper, which the caller must use to fetch the group itself.
     */
    @GET
    suspend fun getColumnistVipGroup(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GroupIdResponseBody>

    /**
     * keyword is URL-encoded by Retrofit, and offset and fetch page the matches.
     */
    @GET
    suspend fun getGroupsByKeyword(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("keyword") keyword: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<GroupResponseBody>>

    /**
     * Each position becomes a repeated position parameter, so groups for several positions come in
     * one page.
     */
    @GET
    suspend fun getGroupsByPosition(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("position") position: List<Int>,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<GroupResponseBody>>

    /**
     * The same repeated position filter and paging as getGroupsByPosition, but this returns
     * members with their positions.
     */
    @GET
    suspend fun getMembers(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("position") position: List<Int>,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<GroupMemberPositionResponseBody>>

    /**
     * This pages through pending approvals with offset and fetch.
     */
    @GET
    suspend fun getApprovals(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<ApprovalResponseBody>>

    /**
     * apply is sent as the text true or false, so one endpoint both accepts and rejects.
     */
    @PUT
    suspend fun approval(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("apply") apply: Boolean
    ): Response<Void>

    /**
     * The url alone decides whose group membership is read.
     */
    @GET
    suspend fun getMemberJoinAnyGroups(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<JoinAnyGroupResponseBody>

    /**
     * The url names both the group and the member; no other parameter says who is removed.
     */
    @DELETE
    suspend fun kick(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * The url names the group being left.
     */
    @DELETE
    suspend fun leave(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * reason may be null, and then Retrofit sends no reason parameter.
     */
    @POST
    suspend fun join(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("reason") reason: String?
    ): Response<Void>

    /**
     * The new position is an Int code that goes as the position query value.
     */
    @PUT
    suspend fun changeGroupMemberPosition(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("position") position: Int
    ): Response<Void>

    /**
     * This returns the newer Group type, unlike getGroup.
     */
    @GET
    suspend fun getGroupV2(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Group>

    /**
     * Each role becomes a separate roles parameter, as the text Retrofit derives from the value.
     */
    @GET
    suspend fun getGroupByRoles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("roles") roles: List<Backend2Role>
    ): Response<List<Group>>

    /**
     * The response body is a bare Long, not an object.
     */
    @POST
    suspend fun createGroupV2(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GroupManipulation
    ): Response<Long>

    /**
     * It takes the same GroupManipulation body as createGroupV2, but returns no body.
     */
    @PUT
    suspend fun updateGroupV2(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GroupManipulation
    ): Response<Void>

    /**
     * The url alone names the group to dismiss.
     */
    @DELETE
    suspend fun dismissGroup(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * isChatRoom is a query value next to the body, so the same board body can create either kind
     * of board. A bare Long comes back.
     */
    @POST
    suspend fun createGroupBoard(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("isChatRoom") isChatRoom: Boolean,
        @Body body: BoardManipulation
    ): Response<Long>

    /**
     * It takes the same BoardManipulation body as createGroupBoard, while the board itself is
     * named by the url.
     */
    @PUT
    suspend fun updateGroupBoard(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: BoardManipulation
    ): Response<Void>

    /**
     * The url alone names the board to delete.
     */
    @DELETE
    suspend fun deleteGroupBoard(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * This returns all boards in one list, with no paging parameters.
     */
    @GET
    suspend fun getGroupBoards(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<Board>>

    /**
     * This returns one BoardSingle, chosen by the url.
     */
    @GET
    suspend fun getGroupBoard(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<BoardSingle>

    /**
     * excludeChatroom, sent as true or false, decides whether chat room boards are left out of the
     * ids.
     */
    @GET
    suspend fun getAvailableBoardIds(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("excludeChatroom") excludeChatroom: Boolean
    ): Response<AvailableBoardIds>

    /**
     * The body decodes straight into the push type enum, with no wrapper object.
     */
    @GET
    suspend fun getGroupBoardPushSetting(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Backend2PushType>

    /**
     * The chosen push type travels as a query value, not as a body.
     */
    @PUT
    suspend fun setGroupBoardPushSetting(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("pushType") pushType: Backend2PushType
    ): Response<Void>

    /**
     * This reads the pins that pinSpaceBoardArticle and unpinSpaceBoardArticle change.
     */
    @GET
    suspend fun getSpaceBoardPinArticles(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<PinArticles>

    /**
     * A PUT with no body, so the url must name the article to pin.
     */
    @PUT
    suspend fun pinSpaceBoardArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * A DELETE on the pin, which undoes pinSpaceBoardArticle.
     */
    @DELETE
    suspend fun unpinSpaceBoardArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * Each role is a repeated roles filter, and offset and fetch page the members found.
     */
    @GET
    suspend fun getGroupMembers(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("roles") roles: List<Backend2Role>,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<GroupMember>>

    /**
     * keyword is URL-encoded, and the paging is the same as in getGroupMembers.
     */
    @GET
    suspend fun searchGroupMember(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("keyword") keyword: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<GroupMember>>

    /**
     * The url decides whose roles in which group are read.
     */
    @GET
    suspend fun getGroupMemberRoles(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GroupMemberRoles>

    /**
     * The body is a bare list of Int role codes, not wrapped in an object.
     */
    @PUT
    suspend fun updateGroupMemberRoles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: List<Int>
    ): Response<Void>

    /**
     * The url names both the group and the member to remove.
     */
    @DELETE
    suspend fun kickGroupMember(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * This is the newer leave call; leave above belongs to the older group calls.
     */
    @DELETE
    suspend fun leaveGroup(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * The join details go in a JoinGroupRequest body, unlike join, which sends only an optional
     * reason query.
     */
    @POST
    suspend fun joinGroup(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: JoinGroupRequest
    ): Response<Void>

    /**
     * The body is a list, so several pending requests are decided in one call.
     */
    @PUT
    suspend fun approvalGroupRequest(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: List<Approval>
    ): Response<Void>

    /**
     * timestamp is a Long sent as text. It is the only filter on the pending requests returned.
     */
    @GET
    suspend fun getGroupPendingRequests(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("timestamp") timestamp: Long
    ): Response<PendingRequests>

    /**
     * This combines a URL-encoded keyword with the timestamp and a fetch limit.
     */
    @GET
    suspend fun searchGroupPendingRequests(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("keyword") keyword: String,
        @Query("timestamp") timestamp: Long,
        @Query("fetch") fetch: Int
    ): Response<PendingRequests>

    /**
     * The body is a bare JSON boolean.
     */
    @GET
    suspend fun hasNewGroupPending(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Boolean>

    /**
     * This returns the admins of the group named by the url.
     */
    @GET
    suspend fun getGroupAdmins(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GroupAdmins>

    /**
     * This returns every chat room at once, with no paging.
     */
    @GET
    suspend fun getAllChatRoom(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<ChatRoomInfo>>

    /**
     * This reads the counter that resetUncheckChatRoomCount clears.
     */
    @GET
    suspend fun getUncheckChatRoomCount(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<UncheckChatRoomCount>

    /**
     * A DELETE with no body, which clears the unchecked chat room count.
     */
    @DELETE
    suspend fun resetUncheckChatRoomCount(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * This returns bare member ids, so the caller needs further calls for any details.
     */
    @GET
    suspend fun getFollowingList(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<Long>>

    /**
     * The same paging and bare id list as getFollowingList.
     */
    @GET
    suspend fun getFollowers(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<Long>>

    /**
     * This POST has no body and no query, so the url names the member to follow.
     */
    @POST
    suspend fun follow(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * Several members are followed at once through the FollowMembersRequest body.
     */
    @POST
    suspend fun followMembers(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: FollowMembersRequest
    ): Response<Void>

    /**
     * A DELETE on the same relationship that follow creates.
     */
    @DELETE
    suspend fun unfollow(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * A POST with no body; the url names the member to block.
     */
    @POST
    suspend fun block(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * A DELETE on the relationship that block creates.
     */
    @DELETE
    suspend fun unblock(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * This returns paged bare member ids, like getFollowingList.
     */
    @GET
    suspend fun getBlockingList(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<Long>>

    /**
     * The same paging and id list shape as getBlockingList.
     */
    @GET
    suspend fun getBlockers(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<Long>>

    /**
     * Each member id becomes its own memberIds parameter, and there is one result entry type per
     * relationship record.
     */
    @GET
    suspend fun getRelationshipWithMe(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("memberIds") memberIds: List<Long>
    ): Response<List<RelationshipWithMeResponseBody>>

    /**
     * This maps member ids to channel ids, sending the member ids as repeated parameters.
     */
    @GET
    suspend fun getChannelIds(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("memberIds") memberIds: List<Long>
    ): Response<List<MemberChannelResponseBody>>

    /**
     * The reverse of getChannelIds: channel ids go in as repeated parameters, and the result uses
     * the same MemberChannelResponseBody type.
     */
    @GET
    suspend fun getMemberIds(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("channelIds") channelIds: List<Long>
    ): Response<List<MemberChannelResponseBody>>

    /**
     * Statistics for several members come back in one request, from repeated memberIds.
     */
    @GET
    suspend fun getMemberStatistics(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("memberIds") memberIds: List<Long>
    ): Response<List<GetMemberStatisticsResponseBody>>

    /**
     * The url alone decides whose ban state is read.
     */
    @GET
    suspend fun getBanState(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<BanStateResponseBody>

    /**
     * This returns bare member ids for the role named in the url.
     */
    @GET
    suspend fun getMembersByRole(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<Long>>

    /**
     * This returns bare member ids in one list, with no paging.
     */
    @GET
    suspend fun getColumnistAll(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<Long>>

    /**
     * This returns a list, so one member may hold several MemberRole values.
     */
    @GET
    suspend fun getRole(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<MemberRole>>

    /**
     * This gives the same result type as getRole, with the member named by the url.
     */
    @GET
    suspend fun getRoleByMemberId(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<MemberRole>>

    /**
     * keyword is URL-encoded, and offset and fetch page the matches.
     */
    @GET
    suspend fun searchMembers(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("keyword") keyword: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<SearchMemberResponseBody>>

    /**
     * This returns one comment in the CommentResponseBodyV2 shape that getCommentsByIndex also
     * uses.
     */
    @GET
    suspend fun getSingleComment(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<CommentResponseBodyV2>

    /**
     * A null startIndex leaves the parameter out. fetch limits the page, and sortType is an Int
     * code passed through as given.
     */
    @GET
    suspend fun getCommentV2(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("startIndex") startIndex: Long?,
        @Query("fetch") fetch: Int,
        @Query("sortType") sortType: Int
    ): Response<GetCommentsResponseBody>

    /**
     * Each index becomes a separate indices parameter, so several comments are fetched in one
     * request.
     */
    @GET
    suspend fun getCommentsByIndex(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("indices") indices: List<Long>
    ): Response<List<CommentResponseBodyV2>>

    /**
     * This returns a CreateCommentResponseBody rather than an empty body.
     */
    @POST
    suspend fun createCommentV2(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateCommentRequestBody
    ): Response<CreateCommentResponseBody>

    /**
     * PATCH sends only what the UpdateCommentHelper body holds.
     */
    @PATCH
    suspend fun updateComment(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateCommentHelper
    ): Response<Void>

    /**
     * A DELETE with no body; the url names the comment.
     */
    @DELETE
    suspend fun deleteCommentV2(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * isVisible is sent as true or false, so the same call both hides and shows a comment.
     */
    @PUT
    suspend fun changeCommentHideState(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("isVisible") isVisible: Boolean
    ): Response<Void>

    /**
     * This pages with offset and fetch, and returns a bare list of rank entries.
     */
    @GET
    suspend fun getCommodityRank(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<GetCommodityRankResponseBody>>

    /**
     * It uses the same paging and response type as getCommodityRank, so the two differ only by
     * url.
     */
    @GET
    suspend fun getUSCommodityRank(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<GetCommodityRankResponseBody>>

    /**
     * This is a paged expert rank list that returns bare entries.
     */
    @GET
    suspend fun getExpertMemberRank(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<GetExpertMemberRankResponseBody>>

    /**
     * memberIds is one String, not a list, so the caller must join the ids into it beforehand.
     */
    @GET
    suspend fun getSpecificExpertMemberRank(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("memberIds") memberIds: String
    ): Response<List<GetExpertMemberRankResponseBody>>

    /**
     * This pages with offset and fetch, like the other rank lists.
     */
    @GET
    suspend fun getMemberFansRank(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<FansMemberRankResponseBody>>

    /**
     * As in getSpecificExpertMemberRank, the ids go as one pre-joined string.
     */
    @GET
    suspend fun getSpecificMemberFansRank(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("memberIds") memberIds: String
    ): Response<List<FansMemberRankResponseBody>>

    /**
     * This is a paged list of solution expert rank entries.
     */
    @GET
    suspend fun getSolutionExpertRank(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<List<SolutionExpertRankResponseBody>>

    /**
     * The ids are one pre-joined string, as in the other getSpecific rank calls.
     */
    @GET
    suspend fun getSpecificSolutionExpertRank(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("memberIds") memberIds: String
    ): Response<List<SolutionExpertRankResponseBody>>

    /**
     * This pages by page number rather than by offset. sort is a text key passed as given.
     */
    @GET
    suspend fun getRankStock(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("sort") sort: String,
        @Query("fetch") fetch: Int,
        @Query("page") page: Int
    ): Response<RankStockResponseBody>

    /**
     * The url alone decides whose best profit is read.
     */
    @GET
    suspend fun getProfitBestMember(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetMemberBestProfitResponse>

    /**
     * bullOrBear is an Int code sent as the query value.
     */
    @GET
    suspend fun getProfitMember(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("bullOrBear") bullOrBear: Int
    ): Response<GetMemberProfitResponse>

    /**
     * This takes the same bullOrBear code as getProfitMember, but returns a list of StockProfit.
     */
    @GET
    suspend fun getProfitStockMember(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("bullOrBear") bullOrBear: Int
    ): Response<List<StockProfit>>

    /**
     * This reads the status that putProfitStatus writes.
     */
    @GET
    suspend fun getProfitStatusMember(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetMemberStatusResponse>

    /**
     * The new status goes in an UpdateMemberStatusRequest body.
     */
    @PUT
    suspend fun putProfitStatus(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateMemberStatusRequest
    ): Response<Void>

    /**
     * bullOrBear, period and fetch are all Int query values. fetch limits how many rankings come
     * back.
     */
    @GET
    suspend fun getDashboardMembers(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("bullOrBear") bullOrBear: Int,
        @Query("period") period: Int,
        @Query("fetch") fetch: Int
    ): Response<List<ProfitRanking>>

    /**
     * This uses the same bullOrBear and period codes as getDashboardMembers, but returns one
     * ranking.
     */
    @GET
    suspend fun getDashboardMember(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("bullOrBear") bullOrBear: Int,
        @Query("period") period: Int
    ): Response<GetMemberProfitRankingResponse>

    /**
     * A null period leaves the parameter out of the request.
     */
    @GET
    suspend fun getOnboardDashboardExpert(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("period") period: Int?
    ): Response<ExpertRecommended>

    /**
     * Each investType code becomes a repeated investType parameter.
     */
    @GET
    suspend fun getOnboardStock(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("investType") investType: List<Int>
    ): Response<StockRecommended>

    /**
     * The url alone decides which login info is returned.
     */
    @GET
    suspend fun getLoginInfo(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<LoginInfoResponse>

    /**
     * This returns the topic list in one HotTopics body.
     */
    @GET
    suspend fun getHotTopic(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<HotTopics>

    /**
     * params is a single text value, so any joining is up to the caller.
     */
    @GET
    suspend fun getHotTopicStock(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("params") params: String
    ): Response<StockHotTopics>

    /**
     * There is no id parameter, so the url names the topic.
     */
    @GET
    suspend fun getHotTopicById(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Topic>

    /**
     * This pages the latest articles of a topic with offset and fetch.
     */
    @GET
    suspend fun getHotTopicArticleLatest(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<GetHotTopicArticlesResponseBody>

    /**
     * It uses the same paging and response type as getHotTopicArticleLatest, so only the url tells
     * them apart.
     */
    @GET
    suspend fun getHotTopicArticleRecommended(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<GetHotTopicArticlesResponseBody>

    /**
     * The pinned articles come in their own response type, with no paging.
     */
    @GET
    suspend fun getHotTopicArticlePin(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetHotTopicArticlesPinResponseBody>

    /**
     * This reads the state that checkInLoginReward advances.
     */
    @GET
    suspend fun getLoginRewardStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<LoginRewardStatusResponse>

    /**
     * This returns the same status type as getLoginRewardStatus, so the caller can take the new
     * state straight from the reply.
     */
    @POST
    suspend fun checkInLoginReward(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<LoginRewardStatusResponse>

    /**
     * This returns everything in one response, with no paging.
     */
    @GET
    suspend fun getClaimedRewards(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ClaimedRewardsResponse>

    /**
     * The url alone selects the reward that is read.
     */
    @GET
    suspend fun getFirstLoginReward(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetFirstLoginRewardResponseBody>

    /**
     * This has no query values; the url decides which ad is returned.
     */
    @GET
    suspend fun getPersonalPageAd(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<PersonalPageAdResponseBody>

    /**
     * triggerType is a text key passed as given, and one ad comes back.
     */
    @GET
    suspend fun getInterstitialAd(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("triggerType") triggerType: String
    ): Response<InterstitialAdResponseBody>

    /**
     * null leaves triggerTypes out entirely. Otherwise each type is repeated, and the result is a
     * map from text key to ad.
     */
    @GET
    suspend fun getInterstitialAds(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("triggerTypes") triggerTypes: List<String>?
    ): Response<Map<String, InterstitialAdResponseBody>>

    /**
     * The url alone decides the recommendations that are returned.
     */
    @GET
    suspend fun getRecommendationStocks(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetRecommendationStocksResponseBody>

    /**
     * reason is an Int code sent as a query value, and no body comes back.
     */
    @POST
    suspend fun addExcludeRecommendationStock(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("reason") reason: Int
    ): Response<Void>

    /**
     * This returns the clubs in one response body.
     */
    @GET
    suspend fun getRecommendedClubs(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetRecommendedClubsResponseBody>

    /**
     * The body is a bare String, so its form on the wire depends on the String converter of the
     * Retrofit that creates this proxy.
     */
    @POST
    suspend fun fetchPredictStockTags(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: String
    ): Response<GetPredictStockTagsResponse>

    /**
     * This reads the event that the other guess calls then act on through their urls.
     */
    @GET
    suspend fun getGuessStockLatestEvent(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<LatestEventResponse>

    /**
     * The url names the event whose options are read.
     */
    @GET
    suspend fun getGuessStockEventOptions(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<EventOptionsResponse>

    /**
     * A null cursor leaves the parameter out of the request.
     */
    @GET
    suspend fun getGuessStockEventStatistics(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("cursor") cursor: String?
    ): Response<EventStatisticsResponse>

    /**
     * The url alone names the event whose result is read.
     */
    @GET
    suspend fun getGuessStockEventResult(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<EventResultResponse>

    /**
     * The vote travels in the body, and the reply decodes to VoteEventResponse.
     */
    @POST
    suspend fun voteGuessStockEvent(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: VoteEventRequest
    ): Response<VoteEventResponse>

    /**
     * The url alone decides whose win count is read.
     */
    @GET
    suspend fun getGuessStockWinCount(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<WinCountResponse>

    /**
     * This reads whether the member may use the AI chat.
     */
    @GET
    suspend fun getAiChatPermission(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetAiChatPermissionResponseBody>

    /**
     * This returns every stock chat in one response, with no paging.
     */
    @GET
    suspend fun getStockChats(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetStockChatsResponseBody>

    /**
     * The stock goes in the body, and the created chat comes back.
     */
    @POST
    suspend fun createStockChat(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateStockChatRequestBody
    ): Response<StockChatResponseBody>

    /**
     * This returns the same StockChatResponseBody type as createStockChat, for the chat named by
     * the url.
     */
    @GET
    suspend fun getStockChat(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<StockChatResponseBody>

    /**
     * A DELETE with no body, which undoes createStockChat.
     */
    @DELETE
    suspend fun deleteStockChat(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * cursor and pageSize are both nullable, and each is left out of the request when null.
     */
    @GET
    suspend fun getMessages(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("cursor") cursor: String?,
        @Query("pageSize") pageSize: Int?
    ): Response<GetMessagesResponseBody>

    /**
     * The reply is decoded to SendMessageResponseBody, not left empty.
     */
    @POST
    suspend fun sendMessage(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: SendMessageRequestBody
    ): Response<SendMessageResponseBody>

    /**
     * A DELETE with no body, aimed at the stream the url names.
     */
    @DELETE
    suspend fun cancelAiChatStream(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * This returns suggestions for the chat the url names.
     */
    @GET
    suspend fun getSuggestions(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetSuggestionsResponseBody>

    /**
     * name is optional. When it is null, no name parameter is sent.
     */
    @POST
    suspend fun createChat(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("name") name: String?
    ): Response<ChatResponseBody>

    /**
     * This returns every chat in one ChatsResponseBody.
     */
    @GET
    suspend fun getChats(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ChatsResponseBody>

    /**
     * This gives the same ChatResponseBody type that createChat returns.
     */
    @GET
    suspend fun getChat(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ChatResponseBody>

    /**
     * A DELETE with no body, which pairs with createChat.
     */
    @DELETE
    suspend fun deleteChat(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * Here name is required, unlike in createChat, and it is URL-encoded as a query value.
     */
    @PUT
    suspend fun renameChat(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("name") name: String
    ): Response<Void>

    /**
     * The pinned flag goes in an UpdatePinnedRequestBody body.
     */
    @PUT
    suspend fun updateChatPinned(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdatePinnedRequestBody
    ): Response<Void>

    /**
     * It has the same shape as getMessages: both nullable paging values are left out when null.
     */
    @GET
    suspend fun getPollingMessages(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("cursor") cursor: String?,
        @Query("pageSize") pageSize: Int?
    ): Response<GetMessagesResponseBody>

    /**
     * It sends the same body as sendMessage, but no body comes back. historyMessageCount is left
     * out when null.
     */
    @POST
    suspend fun sendPollingMessage(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("historyMessageCount") historyMessageCount: Int?,
        @Body body: SendMessageRequestBody
    ): Response<Void>

    /**
     * The url names the generation whose status is read.
     */
    @GET
    suspend fun getGenerationStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GenerationStatusResponseBody>

    /**
     * This POST mixes query values and a body. A null startScore is left out, and the result is a
     * bare list of UnknownArticleResponseBody.
     */
    @POST
    suspend fun getChannelsArticleByWeight(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("startScore") startScore: Long?,
        @Query("count") count: Int,
        @Body body: GetChannelsArticleByWeightRequestBody
    ): Response<List<ArticleResponseBody.UnknownArticleResponseBody>>

    /**
     * This returns the same UnknownArticleResponseBody type as the items from
     * getChannelsArticleByWeight.
     */
    @GET
    suspend fun getArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ArticleResponseBody.UnknownArticleResponseBody>

    /**
     * Here offset is a Long, not an Int as in most offset paging, and it is always sent.
     */
    @GET
    suspend fun getChannelArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Long,
        @Query("fetch") fetch: Int
    ): Response<GetChannelArticlesResponseBody>

    /**
     * A null offset leaves the parameter out of the request.
     */
    @GET
    suspend fun getMostRelevantCommodityArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Long?,
        @Query("fetch") fetch: Int
    ): Response<GetCommodityRecommendationResponseBody>

    /**
     * It uses the same nullable offset paging as getMostRelevantCommodityArticles.
     */
    @GET
    suspend fun getMostRelevantMarketArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Long?,
        @Query("fetch") fetch: Int
    ): Response<GetMarketRecommendationResponseBody>

    /**
     * Here offset and fetch are both Int values that are always sent.
     */
    @GET
    suspend fun getRecommendation(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int
    ): Response<GetRecommendationResponseBody>

    /**
     * This gives the same response as getRecommendation. includeGroupArticle is left out when null
     * and sent as true or false otherwise.
     */
    @GET
    suspend fun getArticleRecommendation(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("fetch") fetch: Int,
        @Query("includeGroupArticle") includeGroupArticle: Boolean?
    ): Response<GetRecommendationResponseBody>

    /**
     * startWeight is a non-null Long here, so it is always sent.
     */
    @GET
    suspend fun getPromotedArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("startWeight") startWeight: Long,
        @Query("fetch") fetch: Int
    ): Response<GetPromotedArticlesResponseBody>

    /**
     * This returns a bare list, with no paging.
     */
    @GET
    suspend fun getPinPromotedArticles(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<PromotedArticleResponseBody>>

    /**
     * A null startWeight is left out. count is always sent.
     */
    @GET
    suspend fun getBoardArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("startWeight") startWeight: Long?,
        @Query("count") count: Int
    ): Response<GetGroupArticlesResponseBody>

    /**
     * It uses the same paging as getBoardArticles, but returns the chat room response type.
     */
    @GET
    suspend fun getChatroomArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("startWeight") startWeight: Long?,
        @Query("count") count: Int
    ): Response<GetChatroomArticlesResponseBody>

    /**
     * Both startWeight and count may be null, and each is then left out.
     */
    @GET
    suspend fun getJoinedClubArticles(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("startWeight") startWeight: Long?,
        @Query("count") count: Int?
    ): Response<GetGroupArticlesResponseBody>

    /**
     * The caller fills a CreateArticleRequestBody, and the new article's reply is decoded.
     */
    @POST
    suspend fun createArticle(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateArticleRequestBody
    ): Response<CreateArticleResponseBody>

    /**
     * It sends the same body and gets the same reply type as createArticle, so only the url tells
     * them apart.
     */
    @POST
    suspend fun createQuestion(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateArticleRequestBody
    ): Response<CreateArticleResponseBody>

    /**
     * It shares its body and reply types with createArticle.
     */
    @POST
    suspend fun createColumnArticle(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateArticleRequestBody
    ): Response<CreateArticleResponseBody>

    /**
     * It has the same request and reply types as createArticle.
     */
    @POST
    suspend fun createGroupArticle(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateArticleRequestBody
    ): Response<CreateArticleResponseBody>

    /**
     * It has the same request and reply types as createArticle; the board is named by the url.
     */
    @POST
    suspend fun createBoardArticle(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateArticleRequestBody
    ): Response<CreateArticleResponseBody>

    /**
     * The changes go in an UpdateArticleRequestBody body, and nothing comes back.
     */
    @PUT
    suspend fun updateArticle(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateArticleRequestBody
    ): Response<Void>

    /**
     * A DELETE with no body; the url names the article.
     */
    @DELETE
    suspend fun deleteArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * This is a separate delete for group articles, also named only by the url.
     */
    @DELETE
    suspend fun deleteGroupArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * This is a PUT with no body, not a DELETE, and it is aimed at the article the url names.
     */
    @PUT
    suspend fun unsendArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * A POST with no body; the url names the column article.
     */
    @POST
    suspend fun exchangeColumnArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * A PUT with no body; the url carries the article.
     */
    @PUT
    suspend fun interestArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * This is the PUT half of a pair, undone by removeCollectedArticle.
     */
    @PUT
    suspend fun collectArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * A DELETE that undoes collectArticle.
     */
    @DELETE
    suspend fun removeCollectedArticle(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * There is no body, so the url must name the chosen option. The reply is the updated list of
     * options.
     */
    @PUT
    suspend fun votePoll(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<List<PollOption>>

    /**
     * A DELETE that undoes votePoll.
     */
    @DELETE
    suspend fun deletePollVote(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * The url alone decides whose exchange count is read.
     */
    @GET
    suspend fun getExchangeCount(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ExchangeCount>

    /**
     * The url names the subscription being checked, and the answer comes in SubscribeResponseBody.
     */
    @GET
    suspend fun isMemberSubscribe(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<SubscribeResponseBody>
}
