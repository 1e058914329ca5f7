/*
 * Routes every forum and AI chat operation through ForumOceanService, one HTTP request per method.
 * Each method builds its endpoint path, then calls the service with that path and the bearer
 * header. The response goes to checkResponseBody, handleNoContent or handleHttpStatusCode, each
 * given the shared Gson. Forum endpoints get their prefix from url and AI chat endpoints from
 * aiUrl. Both read their settings on every call, so a change in the manager's adapters applies
 * from the next request. Apart from the injected dependencies the class holds no state, and no
 * method depends on another having been called first. getAiChatStream alone skips the service and
 * call, opening a server-sent event stream on the OkHttpClient.
 */
package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleHttpStatusCode
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.api.notify.get.GetNotifyResponseBody
import com.privovio.backend2.forumocean.service.api.notify.get.NotifyCountResponseBody
import com.privovio.backend2.forumocean.service.api.notifysetting.NotifyPushSetting
import com.privovio.backend2.forumocean.service.api.notify.get.SetNotifyReadRequestBody
import com.privovio.backend2.forumocean.service.api.rating.MemberRatingCounter
import com.privovio.backend2.forumocean.service.api.rating.OthersRatingComment
import com.privovio.backend2.forumocean.service.api.rating.RatingComment
import com.privovio.backend2.forumocean.service.api.rating.ReviewRequest
import com.privovio.backend2.ocean.service.api.getevaluationlist.SortType
import com.privovio.backend2.forumocean.service.api.official.get.OfficialChannelInfo
import com.privovio.backend2.forumocean.service.api.relationship.getdonate.DonateInfo
import com.privovio.backend2.forumocean.service.api.relationship.getdonate.DonateRequestBody
import com.privovio.backend2.forumocean.service.api.report.ReportRequestBody
import com.privovio.backend2.forumocean.service.api.stockdata.SearchStocksByAppIdRequestBody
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
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import com.privovio.backend2.forumocean.service.api.advertisement.personalpagead.PersonalPageAdResponse
import com.privovio.backend2.forumocean.service.api.aichat.chat.ChatResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.chat.ChatsResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.chat.GenerationStatusResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.chat.UpdatePinnedRequestBody
import com.privovio.backend2.forumocean.service.api.aichat.message.GetMessagesResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.message.GetSuggestionsResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.message.SendMessageRequestBody
import com.privovio.backend2.forumocean.service.api.aichat.message.SendMessageResponseBody
import com.privovio.backend2.forumocean.service.api.aichat.message.UserSuggestionQuestionChoice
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
import com.privovio.backend2.forumocean.service.api.channel.channelname.IChannelNameBuilder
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
 * Implementation of [ForumOceanWeb]: each call runs on the IO dispatcher with the current access
 * token, and any failure becomes a failed Result.
 */
internal class ForumOceanWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: ForumOceanService,
    private val gson: Gson,
    private val okHttpClient: OkHttpClient,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ForumOceanWeb {

    /** domain + pathName + [path], read from the setting at call time */
    private fun url(path: String): String =
        manager.forumOceanSettingAdapter.let { it.domain + it.pathName + path }

    /** the AI chat's domain + [path], read from its setting at call time */
    private fun aiUrl(path: String): String = manager.forumAiChatSettingAdapter.domain + path

    /**
     * Reads manager.accessToken afresh on every request instead of keeping a copy, so a token
     * replaced in the manager is used from the next call on. createAuthorizationBearer turns it
     * into the header value passed as each service call's second argument.
     */
    private fun bearer(): String = manager.accessToken.createAuthorizationBearer()

    /**
     * The block does all the work of one method: it builds the path, reads the token, calls the
     * service and converts the response. Because all of that runs inside runCatching, an exception
     * from any of those steps lands in the returned Result. T is inferred from the block, so
     * checkResponseBody yields the body type and handleNoContent yields Unit.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(dispatcher.io()) { runCatching { block() } }

    /**
     * Only type.value is sent, not the enum, so the wire form is whatever value each ReactionType
     * carries. The reacted item's id goes in the path: id "a1" gives api/Interactive/Reaction/a1.
     */
    override suspend fun createReaction(id: String, type: ReactionType): Result<Unit> = call {
        service.createReaction(url("api/Interactive/Reaction/$id"), bearer(), type.value)
            .handleNoContent(gson)
    }

    /**
     * Shares createReaction's path with no type argument; only the service method marks this as a
     * removal.
     */
    override suspend fun deleteReaction(id: String): Result<Unit> = call {
        service.deleteReaction(url("api/Interactive/Reaction/$id"), bearer()).handleNoContent(gson)
    }

    /**
     * Each requested type is reduced to its value before sending: two types become a two-element
     * list of values, and an empty list is sent as an empty list. startIndex and items follow in
     * that order.
     */
    override suspend fun getReactionDetailV2(
        id: String,
        type: List<ReactionType>,
        startIndex: Int,
        items: Int
    ): Result<ReactionDetailResponseBody> = call {
        service.getReactionDetail(
            url("api/Interactive/Reaction/$id"),
            bearer(),
            type.map { it.value },
            startIndex,
            items
        ).checkResponseBody(gson)
    }

    /**
     * donateValue is wrapped in DonateRequestBody. For articleId 42 the request goes to
     * api/Article/42/Donate, the same path getArticleDonate reads.
     */
    override suspend fun createArticleDonate(articleId: Long, donateValue: Int): Result<Unit> = call {
        service.createArticleDonate(
            url("api/Article/$articleId/Donate"),
            bearer(),
            DonateRequestBody(donateValue = donateValue)
        ).handleNoContent(gson)
    }

    /**
     * Reads the path createArticleDonate posts to; offset and fetch go to the service unchanged,
     * in that order.
     */
    override suspend fun getArticleDonate(
        articleId: Long,
        offset: Int,
        fetch: Int
    ): Result<List<DonateInfo>> = call {
        service.getArticleDonate(url("api/Article/$articleId/Donate"), bearer(), offset, fetch)
            .checkResponseBody(gson)
    }

    /**
     * offset and limit are forwarded unchanged; getOfficialsByIds fetches chosen channels instead
     * of a page.
     */
    override suspend fun getOfficials(offset: Int, limit: Int): Result<List<OfficialChannelInfo>> = call {
        service.getOfficials(url("api/Official"), bearer(), offset, limit).checkResponseBody(gson)
    }

    /**
     * Sends the whole ids list in one request rather than one call per id.
     */
    override suspend fun getOfficialsByIds(ids: List<Long>): Result<List<OfficialChannelInfo>> = call {
        service.getOfficialsByIds(url("api/Official/GetByIds"), bearer(), ids).checkResponseBody(gson)
    }

    /**
     * Article and comment reports share service.report and ReportRequestBody. Only the path tells
     * the server which kind of item is reported, so the path and the id must match.
     */
    override suspend fun reportArticle(articleId: Long, reasonType: Int): Result<Unit> = call {
        service.report(url("api/Article/$articleId/Report"), bearer(), ReportRequestBody(reasonType))
            .handleNoContent(gson)
    }

    /**
     * Removes the report at the same path reportArticle posts to.
     */
    override suspend fun deleteArticleReport(articleId: Long): Result<Unit> = call {
        service.deleteReport(url("api/Article/$articleId/Report"), bearer()).handleNoContent(gson)
    }

    /**
     * The comment id is a string placed straight into the path. deleteCommentReport instead builds
     * its path from a numeric article id and a numeric comment id.
     */
    override suspend fun reportComment(commentId: String, reasonType: Int): Result<Unit> = call {
        service.report(url("api/Comment/$commentId/Report"), bearer(), ReportRequestBody(reasonType))
            .handleNoContent(gson)
    }

    /**
     * For articleId 7 and commentId 3 the path is api/Article/7/Comment/3/Report. That is a
     * different shape from the api/Comment/<id>/Report path reportComment uses.
     */
    override suspend fun deleteCommentReport(articleId: Long, commentId: Long): Result<Unit> = call {
        service.deleteReport(url("api/Article/$articleId/Comment/$commentId/Report"), bearer())
            .handleNoContent(gson)
    }

    /**
     * The AI summary and AI sentiment calls take the stock id as a path segment of the forum
     * prefix from url, not aiUrl.
     */
    override suspend fun getAiSummaryEnabledStatus(stockId: String): Result<AiSummaryEnableStatusResponse> = call {
        service.getAiSummaryEnabledStatus(url("api/AiSummary/$stockId/EnableStatus"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Reads the ReadStatus path that setAiSummaryRead writes to, so the two must change together.
     */
    override suspend fun getAiSummaryReadStatus(stockId: String): Result<AiSummaryReadStatusResponse> = call {
        service.getAiSummaryReadStatus(url("api/AiSummary/$stockId/ReadStatus"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Fetches the summary itself; the enable and read statuses are separate requests.
     */
    override suspend fun getAiSummary(stockId: String): Result<AiSummaryResponse> = call {
        service.getAiSummary(url("api/AiSummary/$stockId"), bearer()).checkResponseBody(gson)
    }

    /**
     * No body is sent; the empty response becomes Unit.
     */
    override suspend fun setAiSummaryRead(stockId: String): Result<Unit> = call {
        service.setAiSummaryRead(url("api/AiSummary/$stockId/ReadStatus"), bearer()).handleNoContent(gson)
    }

    /**
     * All stock ids go in one request, and the answer is a single body rather than one result per
     * stock.
     */
    override suspend fun getLatestStockSummaries(stockIds: List<String>): Result<GetLatestSummariesResponse> = call {
        service.getLatestStockSummaries(url("api/AiSummary/Latest"), bearer(), stockIds)
            .checkResponseBody(gson)
    }

    /**
     * Mirrors getAiSummaryEnabledStatus under the AiSentiment path.
     */
    override suspend fun getAiSentimentEnabledStatus(stockId: String): Result<AiSentimentEnableStatusResponse> = call {
        service.getAiSentimentEnabledStatus(url("api/AiSentiment/$stockId/EnableStatus"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getAiSentiment(stockId: String): Result<AiSentimentResponse> = call {
        service.getAiSentiment(url("api/AiSentiment/$stockId"), bearer()).checkResponseBody(gson)
    }

    /**
     * Sends every stock id in one request to api/Stock/Statistics.
     */
    override suspend fun getStockStatistics(stockIds: List<String>): Result<StockStatisticsResponse> = call {
        service.getStockStatistics(url("api/Stock/Statistics"), bearer(), stockIds).checkResponseBody(gson)
    }

    /**
     * appId is not a parameter: it is read from manager while the request body is built, so the
     * search uses the manager's current appId. algorithm may be null and is handed to the service
     * as is.
     */
    override suspend fun searchStocksByAppId(
        keyword: String,
        algorithm: String?
    ): Result<List<SearchStocksByAppIdResponseBody>> = call {
        service.searchStocksByAppId(
            url("api/Stock/Search"),
            bearer(),
            algorithm,
            SearchStocksByAppIdRequestBody(keyword = keyword, appId = manager.appId)
        ).checkResponseBody(gson)
    }

    /**
     * updateTime and pageSize are forwarded unchanged.
     */
    override suspend fun getNotify(updateTime: Long, pageSize: Int): Result<List<GetNotifyResponseBody>> = call {
        service.getNotify(url("api/Notify"), bearer(), updateTime, pageSize).checkResponseBody(gson)
    }

    /**
     * resetNotifyCount targets this same Count path.
     */
    override suspend fun getNotifyCount(): Result<NotifyCountResponseBody> = call {
        service.getNotifyCount(url("api/Notify/Count"), bearer()).checkResponseBody(gson)
    }

    /**
     * Shares getNotifyCount's path; only the service method separates resetting from reading.
     */
    override suspend fun resetNotifyCount(): Result<Unit> = call {
        service.resetNotifyCount(url("api/Notify/Count"), bearer()).handleNoContent(gson)
    }

    /**
     * The three arguments are copied by name into SetNotifyReadRequestBody. read = false sends the
     * same type and merge key with the opposite flag.
     */
    override suspend fun setNotifyRead(notifyType: String, mergeKey: String, read: Boolean): Result<Unit> = call {
        service.setNotifyRead(
            url("api/Notify/Read"),
            bearer(),
            SetNotifyReadRequestBody(notifyType = notifyType, mergeKey = mergeKey, read = read)
        ).handleNoContent(gson)
    }

    /**
     * Both push-setting reads use service.getNotifySetting; only the path differs, Default here
     * and the caller's own settings in getUserNotifySetting.
     */
    override suspend fun getPushDefaultSetting(): Result<List<NotifyPushSetting>> = call {
        service.getNotifySetting(url("api/NotifySetting/Default"), bearer()).checkResponseBody(gson)
    }

    override suspend fun getUserNotifySetting(): Result<List<NotifyPushSetting>> = call {
        service.getNotifySetting(url("api/NotifySetting"), bearer()).checkResponseBody(gson)
    }

    /**
     * memberId goes into the path: 5 gives api/Rating/Member/5/Counter.
     */
    override suspend fun getMemberRatingCounter(memberId: Long): Result<MemberRatingCounter> = call {
        service.getMemberRatingCounter(url("api/Rating/Member/$memberId/Counter"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * The path puts memberId before authorId, the reverse of the parameter order: authorId 1 and
     * memberId 2 give api/Rating/Member/2/Comment/1.
     */
    override suspend fun getRatingComment(authorId: Long, memberId: Long): Result<RatingComment> = call {
        service.getRatingComment(url("api/Rating/Member/$memberId/Comment/$authorId"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * The caller-built ReviewRequest is sent unchanged.
     */
    override suspend fun reviewUser(reviewRequest: ReviewRequest): Result<Unit> = call {
        service.reviewUser(url("api/Rating/Review"), bearer(), reviewRequest).handleNoContent(gson)
    }

    /**
     * fetched and pageSize page the comments, and sortType is sent as its value. SortType is
     * imported from the ocean package, not forumocean, so a change there affects this call.
     */
    override suspend fun getMemberRatingComments(
        userId: Long,
        fetched: Int,
        pageSize: Int,
        sortType: SortType
    ): Result<List<OthersRatingComment>> = call {
        service.getMemberRatingComments(
            url("api/Rating/Member/$userId/Comments"),
            bearer(),
            fetched,
            pageSize,
            sortType.value
        ).checkResponseBody(gson)
    }

    /**
     * Server-sent events of the answer to the message sent in [sessionId]: each event's data is
     * one [AiChatSseEvent]; the flow ends when the server closes the stream and fails when the
     * stream fails.
     */
    override fun getAiChatStream(chatId: String, sessionId: String): Flow<AiChatSseEvent> = callbackFlow {
        // The stream request is built by hand rather than through the service. The token is read
        // once, when collection starts, and the Accept header asks for an event stream.
        // Request.Builder defaults to GET.
        val request = Request.Builder()
            .url(aiUrl("api/Chat/$chatId/Session/$sessionId/Stream"))
            .header("Authorization", bearer())
            .header("Accept", "text/event-stream")
            .build()
        // The factory wraps the injected client, so the stream uses that client's configuration.
        // newEventSource starts the request at once. The listener runs on OkHttp's threads, not
        // the collector's coroutine, and none of this passes through call, so failures arrive as
        // flow failures, not Results.
        val source = EventSources.createFactory(okHttpClient).newEventSource(request, object : EventSourceListener() {
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                // Each event's data is parsed as one JSON object; id and type are not used.
                // trySendBlocking waits on the OkHttp thread while the channel is full, so a slow
                // collector slows reading instead of losing events. Its result is not checked, so
                // a send after the channel has closed is dropped.
                trySendBlocking(gson.fromJson(data, AiChatSseEvent::class.java))
            }

            override fun onClosed(eventSource: EventSource) {
                // Closing with no cause ends the flow normally for the collector.
                close()
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                // OkHttp can pass a null throwable, as when the server answers with a refused
                // response. In that case the status code goes into the message, and if response is
                // also null the message shows null.
                close(t ?: IllegalStateException("AI chat stream failed: HTTP ${response?.code}"))
            }
        })
        // Keeps the producer alive until a callback closes the channel or the collector cancels;
        // then source.cancel stops the HTTP stream. callbackFlow requires this call and fails with
        // IllegalStateException without it. This cancel does not notify the server;
        // cancelAiChatStream is a separate request.
        awaitClose { source.cancel() }
    }

    /**
     * Older group API: name is the only input and the result is a GroupIdResponseBody. The
     * GroupManipulation overload posts to api/v2/Group and returns a Long.
     */
    override suspend fun createGroup(
        name: String
    ): Result<GroupIdResponseBody> = call {
        service.createGroup(url("api/Group"), bearer(), name)
            .checkResponseBody(gson)
    }

    /**
     * Updates through the v1 path; the GroupManipulation overload targets v2 with a different body
     * type.
     */
    override suspend fun updateGroup(
        groupId: Long,
        requestBody: UpdateGroupRequestBody
    ): Result<Unit> = call {
        service.updateGroup(url("api/Group/$groupId"), bearer(), requestBody)
            .handleNoContent(gson)
    }

    /**
     * v1 read returning GroupResponseBody; getGroupV2 returns the v2 Group type for a group id.
     */
    override suspend fun getGroup(
        groupId: Long
    ): Result<GroupResponseBody> = call {
        service.getGroup(url("api/Group/$groupId"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * v1 deletion; dismissGroup sends the v2 request at api/v2/Group/<id>.
     */
    override suspend fun deleteGroup(
        groupId: Long
    ): Result<Unit> = call {
        service.deleteGroup(url("api/Group/$groupId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * memberId is passed as its own argument, not in the path, while groupId fills the path.
     */
    override suspend fun transferGroup(
        groupId: Long,
        memberId: Long
    ): Result<Unit> = call {
        service.transferGroup(url("api/Group/$groupId/Transfer"), bearer(), memberId)
            .handleNoContent(gson)
    }

    override suspend fun getColumnistVipGroup(
        columnistMemberId: Long
    ): Result<GroupIdResponseBody> = call {
        service.getColumnistVipGroup(url("api/Group/Columnist/$columnistMemberId/Vip"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * keyword, start and size are forwarded in that order.
     */
    override suspend fun getGroupsByKeyword(
        keyword: String,
        start: Int,
        size: Int
    ): Result<List<GroupResponseBody>> = call {
        service.getGroupsByKeyword(url("api/Group/Search"), bearer(), keyword, start, size)
            .checkResponseBody(gson)
    }

    /**
     * Each position becomes its value before sending, whereas v2 calls such as getGroupByRoles
     * send their enums unmapped. The service receives positions before fetched and pageSize, the
     * reverse of this method's parameter order.
     */
    override suspend fun getGroupsByPosition(
        userId: Long,
        fetched: Int,
        pageSize: Int,
        position: List<GroupPosition>
    ): Result<List<GroupResponseBody>> = call {
        service.getGroupsByPosition(url("api/Group/Member/$userId"), bearer(), position.map { it.value }, fetched, pageSize)
            .checkResponseBody(gson)
    }

    /**
     * Same position mapping as getGroupsByPosition; positions reach the service ahead of offset
     * and length.
     */
    override suspend fun getMembers(
        groupId: Long,
        offset: Int,
        length: Int,
        positions: List<GroupPosition>
    ): Result<List<GroupMemberPositionResponseBody>> = call {
        service.getMembers(url("api/Group/$groupId/Member"), bearer(), positions.map { it.value }, offset, length)
            .checkResponseBody(gson)
    }

    override suspend fun getApprovals(
        groupId: Long,
        offset: Int,
        limit: Int
    ): Result<List<ApprovalResponseBody>> = call {
        service.getApprovals(url("api/Group/$groupId/Approval"), bearer(), offset, limit)
            .checkResponseBody(gson)
    }

    /**
     * apply is the decision sent for one application. Both ids go in the path: group 3 and
     * application 9 give api/Group/3/Approval/9.
     */
    override suspend fun approval(
        apply: Boolean,
        groupId: Long,
        applicationId: Long
    ): Result<Unit> = call {
        service.approval(url("api/Group/$groupId/Approval/$applicationId"), bearer(), apply)
            .handleNoContent(gson)
    }

    override suspend fun getMemberJoinAnyGroups(
        memberId: Long
    ): Result<JoinAnyGroupResponseBody> = call {
        service.getMemberJoinAnyGroups(url("api/Group/Member/$memberId/JoinAny"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Removes memberId from groupId through the v1 API; kickGroupMember does the same under v2.
     */
    override suspend fun kick(
        groupId: Long,
        memberId: Long
    ): Result<Unit> = call {
        service.kick(url("api/Group/$groupId/Member/$memberId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * The literal segment Me stands for the caller, so no member id is sent; leaveGroup is the v2
     * form.
     */
    override suspend fun leave(
        groupId: Long
    ): Result<Unit> = call {
        service.leave(url("api/Group/$groupId/Member/Me"), bearer())
            .handleNoContent(gson)
    }

    /**
     * reason may be null and is passed through; joinGroup sends a JoinGroupRequest body under v2
     * instead.
     */
    override suspend fun join(
        groupId: Long,
        reason: String?
    ): Result<Unit> = call {
        service.join(url("api/Group/$groupId/Join"), bearer(), reason)
            .handleNoContent(gson)
    }

    /**
     * The new position is sent as its value.
     */
    override suspend fun changeGroupMemberPosition(
        groupId: Long,
        userId: Long,
        position: GroupPosition
    ): Result<Unit> = call {
        service.changeGroupMemberPosition(url("api/Group/$groupId/Member/$userId/Position"), bearer(), position.value)
            .handleNoContent(gson)
    }

    override suspend fun getGroupV2(
        groupId: Long
    ): Result<Group> = call {
        service.getGroupV2(url("api/v2/Group/$groupId"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * roles is passed as the enum list itself, not mapped to values like the v1 position calls.
     */
    override suspend fun getGroupByRoles(
        memberId: Long,
        roles: List<Backend2Role>
    ): Result<List<Group>> = call {
        service.getGroupByRoles(url("api/v2/Group/Member/$memberId"), bearer(), roles)
            .checkResponseBody(gson)
    }

    /**
     * v2 creation reads the new group's id as a plain Long body.
     */
    override suspend fun createGroup(
        groupManipulation: GroupManipulation
    ): Result<Long> = call {
        service.createGroupV2(url("api/v2/Group"), bearer(), groupManipulation)
            .checkResponseBody(gson)
    }

    override suspend fun updateGroup(
        groupId: Long,
        groupManipulation: GroupManipulation
    ): Result<Unit> = call {
        service.updateGroupV2(url("api/v2/Group/$groupId"), bearer(), groupManipulation)
            .handleNoContent(gson)
    }

    override suspend fun dismissGroup(
        groupId: Long
    ): Result<Unit> = call {
        service.dismissGroup(url("api/v2/Group/$groupId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * isChatRoom is passed alongside the board body, so this one call creates either kind of
     * board. The new board's id comes back as a Long.
     */
    override suspend fun createGroupBoard(
        groupId: Long,
        isChatRoom: Boolean,
        boardManipulation: BoardManipulation
    ): Result<Long> = call {
        service.createGroupBoard(url("api/v2/Group/$groupId/Board"), bearer(), isChatRoom, boardManipulation)
            .checkResponseBody(gson)
    }

    /**
     * Board updates and deletions address the board at api/v2/Board/<boardId> without its group
     * id.
     */
    override suspend fun updateGroupBoard(
        boardId: Long,
        boardManipulation: BoardManipulation
    ): Result<Unit> = call {
        service.updateGroupBoard(url("api/v2/Board/$boardId"), bearer(), boardManipulation)
            .handleNoContent(gson)
    }

    override suspend fun deleteGroupBoard(
        boardId: Long
    ): Result<Unit> = call {
        service.deleteGroupBoard(url("api/v2/Board/$boardId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * getGroupBoards lists a group's boards as Board; getGroupBoard reads one board by its own id
     * as BoardSingle.
     */
    override suspend fun getGroupBoards(
        groupId: Long
    ): Result<List<Board>> = call {
        service.getGroupBoards(url("api/v2/Group/$groupId/Board"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getGroupBoard(
        boardId: Long
    ): Result<BoardSingle> = call {
        service.getGroupBoard(url("api/v2/Board/$boardId"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * excludeChatroom is forwarded, so the caller decides whether chat room boards are included.
     */
    override suspend fun getAvailableBoardIds(
        excludeChatroom: Boolean
    ): Result<AvailableBoardIds> = call {
        service.getAvailableBoardIds(url("api/v2/Board/Available"), bearer(), excludeChatroom)
            .checkResponseBody(gson)
    }

    /**
     * The groupId parameter fills the path segment after Board. setGroupBoardPushSetting writes to
     * the same path.
     */
    override suspend fun getGroupBoardPushSetting(
        groupId: Long
    ): Result<Backend2PushType> = call {
        service.getGroupBoardPushSetting(url("api/v2/Board/$groupId/PushSetting"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * pushType is sent as the enum itself, like the roles in the v2 member calls.
     */
    override suspend fun setGroupBoardPushSetting(
        groupId: Long,
        pushType: Backend2PushType
    ): Result<Unit> = call {
        service.setGroupBoardPushSetting(url("api/v2/Board/$groupId/PushSetting"), bearer(), pushType)
            .handleNoContent(gson)
    }

    /**
     * Reads pins by board id, while pinning and unpinning address only the article id under
     * api/v2/Board/Pin.
     */
    override suspend fun getSpaceBoardPinArticles(
        boardId: Long
    ): Result<PinArticles> = call {
        service.getSpaceBoardPinArticles(url("api/v2/Board/$boardId/Pin"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Pinning and unpinning share one path; only the service method tells them apart.
     */
    override suspend fun pinSpaceBoardArticle(
        articleId: String
    ): Result<Unit> = call {
        service.pinSpaceBoardArticle(url("api/v2/Board/Pin/$articleId"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun unpinSpaceBoardArticle(
        articleId: String
    ): Result<Unit> = call {
        service.unpinSpaceBoardArticle(url("api/v2/Board/Pin/$articleId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * spaceId fills the group segment of the path; roles go as enums, followed by from and size.
     */
    override suspend fun getGroupMembers(
        spaceId: Long,
        roles: List<Backend2Role>,
        from: Int,
        size: Int
    ): Result<List<GroupMember>> = call {
        service.getGroupMembers(url("api/v2/Group/$spaceId/Member"), bearer(), roles, from, size)
            .checkResponseBody(gson)
    }

    /**
     * keyword, page and pageSize are forwarded in that order.
     */
    override suspend fun searchGroupMember(
        groupId: Long,
        keyword: String,
        page: Int,
        pageSize: Int
    ): Result<List<GroupMember>> = call {
        service.searchGroupMember(url("api/v2/Group/$groupId/Member/Search"), bearer(), keyword, page, pageSize)
            .checkResponseBody(gson)
    }

    /**
     * Reads the Role path that updateGroupMemberRoles writes to.
     */
    override suspend fun getGroupMemberRoles(
        groupId: Long,
        memberId: Long
    ): Result<GroupMemberRoles> = call {
        service.getGroupMemberRoles(url("api/v2/Group/$groupId/Member/$memberId/Role"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * roleIds is a list of plain Int ids, not the Role enum the other v2 member calls send.
     */
    override suspend fun updateGroupMemberRoles(
        groupId: Long,
        memberId: Long,
        roleIds: List<Int>
    ): Result<Unit> = call {
        service.updateGroupMemberRoles(url("api/v2/Group/$groupId/Member/$memberId/Role"), bearer(), roleIds)
            .handleNoContent(gson)
    }

    override suspend fun kickGroupMember(
        groupId: Long,
        memberId: Long
    ): Result<Unit> = call {
        service.kickGroupMember(url("api/v2/Group/$groupId/Member/$memberId"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun leaveGroup(
        groupId: Long
    ): Result<Unit> = call {
        service.leaveGroup(url("api/v2/Group/$groupId/Member/Me"), bearer())
            .handleNoContent(gson)
    }

    /**
     * The JoinGroupRequest body is sent unchanged.
     */
    override suspend fun joinGroup(
        groupId: Long,
        request: JoinGroupRequest
    ): Result<Unit> = call {
        service.joinGroup(url("api/v2/Group/$groupId/Join"), bearer(), request)
            .handleNoContent(gson)
    }

    /**
     * Every decision in the list goes in one call to the Pending path, the path
     * getGroupPendingRequests reads.
     */
    override suspend fun approvalGroupRequest(
        groupId: Long,
        request: List<Approval>
    ): Result<Unit> = call {
        service.approvalGroupRequest(url("api/v2/Group/$groupId/Pending"), bearer(), request)
            .handleNoContent(gson)
    }

    /**
     * timestamp is the only paging value sent.
     */
    override suspend fun getGroupPendingRequests(
        groupId: Long,
        timestamp: Long
    ): Result<PendingRequests> = call {
        service.getGroupPendingRequests(url("api/v2/Group/$groupId/Pending"), bearer(), timestamp)
            .checkResponseBody(gson)
    }

    /**
     * keyword, lastTimestamp and pageSize go to Pending/Search in that order; spaceId fills the
     * group segment.
     */
    override suspend fun searchGroupPendingRequests(
        spaceId: Long,
        keyword: String,
        lastTimestamp: Long,
        pageSize: Int
    ): Result<PendingRequests> = call {
        service.searchGroupPendingRequests(url("api/v2/Group/$spaceId/Pending/Search"), bearer(), keyword, lastTimestamp, pageSize)
            .checkResponseBody(gson)
    }

    /**
     * The body is read as a bare Boolean.
     */
    override suspend fun hasNewGroupPending(
        groupId: Long
    ): Result<Boolean> = call {
        service.hasNewGroupPending(url("api/v2/Group/$groupId/Pending/HasNew"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getGroupAdmins(
        groupId: Long
    ): Result<GroupAdmins> = call {
        service.getGroupAdmins(url("api/v2/Group/$groupId/Admin"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * No member id is sent to the chat room calls; only the bearer token identifies the caller.
     */
    override suspend fun getAllChatRoom(): Result<List<ChatRoomInfo>> = call {
        service.getAllChatRoom(url("api/v2/ChatRoom"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getUncheckChatRoomCount(): Result<UncheckChatRoomCount> = call {
        service.getUncheckChatRoomCount(url("api/v2/ChatRoom/UncheckCount"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Resets at the same UncheckCount path getUncheckChatRoomCount reads.
     */
    override suspend fun resetUncheckChatRoomCount(): Result<Unit> = call {
        service.resetUncheckChatRoomCount(url("api/v2/ChatRoom/UncheckCount"), bearer())
            .handleNoContent(gson)
    }

    /**
     * Following and follower lists come back as member ids only; fetched and pageSize are passed
     * through.
     */
    override suspend fun getFollowingList(
        userId: Long,
        fetched: Int,
        pageSize: Int
    ): Result<List<Long>> = call {
        service.getFollowingList(url("api/Relationship/$userId/Following"), bearer(), fetched, pageSize)
            .checkResponseBody(gson)
    }

    override suspend fun getFollowers(
        userId: Long,
        fetched: Int,
        pageSize: Int
    ): Result<List<Long>> = call {
        service.getFollowers(url("api/Relationship/$userId/Follower"), bearer(), fetched, pageSize)
            .checkResponseBody(gson)
    }

    /**
     * follow and unfollow share the Follow/<memberId> path. followMembers instead posts a
     * FollowMembersRequest body to the bare Follow path.
     */
    override suspend fun follow(
        memberId: Long
    ): Result<Unit> = call {
        service.follow(url("api/Relationship/Follow/$memberId"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun followMembers(
        request: FollowMembersRequest
    ): Result<Unit> = call {
        service.followMembers(url("api/Relationship/Follow"), bearer(), request)
            .handleNoContent(gson)
    }

    override suspend fun unfollow(
        memberId: Long
    ): Result<Unit> = call {
        service.unfollow(url("api/Relationship/Follow/$memberId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * block and unblock share the Block/<memberId> path.
     */
    override suspend fun block(
        memberId: Long
    ): Result<Unit> = call {
        service.block(url("api/Relationship/Block/$memberId"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun unblock(
        memberId: Long
    ): Result<Unit> = call {
        service.unblock(url("api/Relationship/Block/$memberId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * Paged by offset and limit, while getBlockers is paged by startIndex and endIndex.
     */
    override suspend fun getBlockingList(
        offset: Int,
        limit: Int
    ): Result<List<Long>> = call {
        service.getBlockingList(url("api/Relationship/Blocking"), bearer(), offset, limit)
            .checkResponseBody(gson)
    }

    override suspend fun getBlockers(
        startIndex: Int,
        endIndex: Int
    ): Result<List<Long>> = call {
        service.getBlockers(url("api/Relationship/Blocker"), bearer(), startIndex, endIndex)
            .checkResponseBody(gson)
    }

    /**
     * All ids go in one request.
     */
    override suspend fun getRelationshipWithMe(
        idList: List<Long>
    ): Result<List<RelationshipWithMeResponseBody>> = call {
        service.getRelationshipWithMe(url("api/Relationship/WithMe"), bearer(), idList)
            .checkResponseBody(gson)
    }

    /**
     * getChannelIds and getMemberIds return the same MemberChannelResponseBody type. One looks up
     * from member ids at ByMember, the other from channel ids at ByChannel.
     */
    override suspend fun getChannelIds(
        memberIds: List<Long>
    ): Result<List<MemberChannelResponseBody>> = call {
        service.getChannelIds(url("api/Channel/ByMember"), bearer(), memberIds)
            .checkResponseBody(gson)
    }

    override suspend fun getMemberIds(
        channelIds: List<Long>
    ): Result<List<MemberChannelResponseBody>> = call {
        service.getMemberIds(url("api/Channel/ByChannel"), bearer(), channelIds)
            .checkResponseBody(gson)
    }

    override suspend fun getMemberStatistics(
        ids: List<Long>
    ): Result<List<GetMemberStatisticsResponseBody>> = call {
        service.getMemberStatistics(url("api/Channel/MemberStatistics"), bearer(), ids)
            .checkResponseBody(gson)
    }

    /**
     * No member id is sent; the token selects whose ban state is read.
     */
    override suspend fun getBanState(): Result<BanStateResponseBody> = call {
        service.getBanState(url("api/Member/BanState"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * The role number is placed in the path, so role 2 gives api/Member/Role/2; the result is
     * member ids.
     */
    override suspend fun getMembersByRole(
        role: Int
    ): Result<List<Long>> = call {
        service.getMembersByRole(url("api/Member/Role/$role"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getColumnistAll(): Result<List<Long>> = call {
        service.getColumnistAll(url("api/Member/Columnist"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Reads the caller's roles through the literal Me segment; getRoleByMemberId reads another
     * member's.
     */
    override suspend fun getRole(): Result<List<MemberRole>> = call {
        service.getRole(url("api/Member/Me/Role"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getRoleByMemberId(
        memberId: Long
    ): Result<List<MemberRole>> = call {
        service.getRoleByMemberId(url("api/Member/$memberId/Role"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun searchMembers(
        keyword: String,
        from: Int,
        size: Int
    ): Result<List<SearchMemberResponseBody>> = call {
        service.searchMembers(url("api/Member/Search"), bearer(), keyword, from, size)
            .checkResponseBody(gson)
    }

    override suspend fun getSingleComment(
        commentId: String
    ): Result<CommentResponseBodyV2> = call {
        service.getSingleComment(url("api/Comment/$commentId"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * startIndex may be null and is forwarded as is; sortType is sent as its value.
     */
    override suspend fun getCommentV2(
        id: String,
        startIndex: Long?,
        num: Int,
        sortType: CommentSortType
    ): Result<GetCommentsResponseBody> = call {
        service.getCommentV2(url("api/Comment/$id/Comments"), bearer(), startIndex, num, sortType.value)
            .checkResponseBody(gson)
    }

    /**
     * indices select several comments of one article in a single request.
     */
    override suspend fun getCommentsByIndex(
        articleId: String,
        indices: List<Long>
    ): Result<List<CommentResponseBodyV2>> = call {
        service.getCommentsByIndex(url("api/Comment/$articleId/Comments/ByIndex"), bearer(), indices)
            .checkResponseBody(gson)
    }

    /**
     * text and mediaTypes are wrapped in CreateCommentRequestBody by position; contentId is the
     * commented item and fills the path.
     */
    override suspend fun createCommentV2(
        contentId: String,
        text: String,
        mediaTypes: List<MediaType>
    ): Result<CreateCommentResponseBody> = call {
        service.createCommentV2(url("api/Comment/$contentId/Comments"), bearer(), CreateCommentRequestBody(text, mediaTypes))
            .checkResponseBody(gson)
    }

    /**
     * The path joins the two numbers with a hyphen: articleId 7 and commentIndex 3 give
     * api/Comment/7-3.
     */
    override suspend fun updateComment(
        articleId: Long,
        commentIndex: Long,
        body: UpdateCommentHelper
    ): Result<Unit> = call {
        service.updateComment(url("api/Comment/$articleId-$commentIndex"), bearer(), body)
            .handleNoContent(gson)
    }

    override suspend fun deleteCommentV2(
        commentId: String
    ): Result<Unit> = call {
        service.deleteCommentV2(url("api/Comment/$commentId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * isVisible is forwarded unchanged to the Visible path.
     */
    override suspend fun changeCommentHideState(
        commentId: String,
        isVisible: Boolean
    ): Result<Unit> = call {
        service.changeCommentHideState(url("api/Comment/$commentId/Visible"), bearer(), isVisible)
            .handleNoContent(gson)
    }

    /**
     * Commodity and US commodity ranks take the same paging pair and return the same body type;
     * only the path differs.
     */
    override suspend fun getCommodityRank(
        startIndex: Int,
        totalItem: Int
    ): Result<List<GetCommodityRankResponseBody>> = call {
        service.getCommodityRank(url("api/Rank/Commodity"), bearer(), startIndex, totalItem)
            .checkResponseBody(gson)
    }

    override suspend fun getUSCommodityRank(
        startIndex: Int,
        totalItem: Int
    ): Result<List<GetCommodityRankResponseBody>> = call {
        service.getUSCommodityRank(url("api/Rank/USCommodity"), bearer(), startIndex, totalItem)
            .checkResponseBody(gson)
    }

    /**
     * The paged rank calls pass startIndex and totalItem. Each Specific variant instead sends one
     * memberId string to its Specific path and still gets a list back.
     */
    override suspend fun getExpertMemberRank(
        startIndex: Int,
        totalItem: Int
    ): Result<List<GetExpertMemberRankResponseBody>> = call {
        service.getExpertMemberRank(url("api/Rank/ExpertMember"), bearer(), startIndex, totalItem)
            .checkResponseBody(gson)
    }

    override suspend fun getSpecificExpertMemberRank(
        memberId: String
    ): Result<List<GetExpertMemberRankResponseBody>> = call {
        service.getSpecificExpertMemberRank(url("api/Rank/ExpertMember/Specific"), bearer(), memberId)
            .checkResponseBody(gson)
    }

    override suspend fun getMemberFansRank(
        startIndex: Int,
        totalItem: Int
    ): Result<List<FansMemberRankResponseBody>> = call {
        service.getMemberFansRank(url("api/Rank/FansMember"), bearer(), startIndex, totalItem)
            .checkResponseBody(gson)
    }

    override suspend fun getSpecificMemberFansRank(
        memberId: String
    ): Result<List<FansMemberRankResponseBody>> = call {
        service.getSpecificMemberFansRank(url("api/Rank/FansMember/Specific"), bearer(), memberId)
            .checkResponseBody(gson)
    }

    override suspend fun getSolutionExpertRank(
        startIndex: Int,
        totalItem: Int
    ): Result<List<SolutionExpertRankResponseBody>> = call {
        service.getSolutionExpertRank(url("api/Rank/SolutionExpert"), bearer(), startIndex, totalItem)
            .checkResponseBody(gson)
    }

    override suspend fun getSpecificSolutionExpertRank(
        memberId: String
    ): Result<List<SolutionExpertRankResponseBody>> = call {
        service.getSpecificSolutionExpertRank(url("api/Rank/SolutionExpert/Specific"), bearer(), memberId)
            .checkResponseBody(gson)
    }

    /**
     * type is sent as its value, then pageSize before page.
     */
    override suspend fun getRankStock(
        type: RankStockSortType,
        pageSize: Int,
        page: Int
    ): Result<RankStockResponseBody> = call {
        service.getRankStock(url("api/Rank/Stock"), bearer(), type.value, pageSize, page)
            .checkResponseBody(gson)
    }

    /**
     * The member profit calls put memberId in the path; those taking bullOrBear send its value.
     */
    override suspend fun getProfitBestMember(
        memberId: Long
    ): Result<GetMemberBestProfitResponse> = call {
        service.getProfitBestMember(url("api/Profit/Member/$memberId/Best"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getProfitMember(
        memberId: Long,
        bullOrBear: BullOrBear
    ): Result<GetMemberProfitResponse> = call {
        service.getProfitMember(url("api/Profit/Member/$memberId"), bearer(), bullOrBear.value)
            .checkResponseBody(gson)
    }

    override suspend fun getProfitStockMember(
        memberId: Long,
        bullOrBear: BullOrBear
    ): Result<List<StockProfit>> = call {
        service.getProfitStockMember(url("api/Profit/Member/$memberId/Stock"), bearer(), bullOrBear.value)
            .checkResponseBody(gson)
    }

    override suspend fun getProfitStatusMember(
        memberId: Long
    ): Result<GetMemberStatusResponse> = call {
        service.getProfitStatusMember(url("api/Profit/Member/$memberId/Status"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Writes to the Me status path, so only the caller's status changes; getProfitStatusMember
     * reads any member's.
     */
    override suspend fun putProfitStatus(
        request: UpdateMemberStatusRequest
    ): Result<Unit> = call {
        service.putProfitStatus(url("api/Profit/Member/Me/Status"), bearer(), request)
            .handleNoContent(gson)
    }

    /**
     * bullOrBear and period are both sent as values, followed by fetch. getDashboardMember reads
     * the caller's entry at Dashboard/Me without fetch.
     */
    override suspend fun getDashboardMembers(
        bullOrBear: BullOrBear,
        period: Period,
        fetch: Int
    ): Result<List<ProfitRanking>> = call {
        service.getDashboardMembers(url("api/Profit/Dashboard"), bearer(), bullOrBear.value, period.value, fetch)
            .checkResponseBody(gson)
    }

    override suspend fun getDashboardMember(
        bullOrBear: BullOrBear,
        period: Period
    ): Result<GetMemberProfitRankingResponse> = call {
        service.getDashboardMember(url("api/Profit/Dashboard/Me"), bearer(), bullOrBear.value, period.value)
            .checkResponseBody(gson)
    }

    /**
     * period is optional: period?.value sends null when none is given.
     */
    override suspend fun getOnboardDashboardExpert(
        period: Period?
    ): Result<ExpertRecommended> = call {
        service.getOnboardDashboardExpert(url("api/Onboard/Expert"), bearer(), period?.value)
            .checkResponseBody(gson)
    }

    /**
     * Each invest type becomes its value, so an empty list sends an empty list.
     */
    override suspend fun getOnboardStock(
        investType: List<InvestType>
    ): Result<StockRecommended> = call {
        service.getOnboardStock(url("api/Onboard/Stock"), bearer(), investType.map { it.value })
            .checkResponseBody(gson)
    }

    override suspend fun getLoginInfo(): Result<LoginInfoResponse> = call {
        service.getLoginInfo(url("api/Onboard/LoginInfo"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getHotTopic(): Result<HotTopics> = call {
        service.getHotTopic(url("api/HotTopic"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * category goes into the path and params is passed as one string.
     */
    override suspend fun getHotTopicStock(
        category: Int,
        params: String
    ): Result<StockHotTopics> = call {
        service.getHotTopicStock(url("api/HotTopic/Category/$category"), bearer(), params)
            .checkResponseBody(gson)
    }

    override suspend fun getHotTopicById(
        topicId: String
    ): Result<Topic> = call {
        service.getHotTopicById(url("api/HotTopic/$topicId"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * The service gets offset before fetchCount, the reverse of this method's parameter order. The
     * pairing must be kept if either signature changes.
     */
    override suspend fun getHotTopicArticleLatest(
        topicId: String,
        fetchCount: Int,
        offset: Int
    ): Result<GetHotTopicArticlesResponseBody> = call {
        service.getHotTopicArticleLatest(url("api/HotTopic/$topicId/Article/Latest"), bearer(), offset, fetchCount)
            .checkResponseBody(gson)
    }

    /**
     * Same offset and fetchCount swap as getHotTopicArticleLatest.
     */
    override suspend fun getHotTopicArticleRecommended(
        topicId: String,
        fetchCount: Int,
        offset: Int
    ): Result<GetHotTopicArticlesResponseBody> = call {
        service.getHotTopicArticleRecommended(url("api/HotTopic/$topicId/Article/Recommended"), bearer(), offset, fetchCount)
            .checkResponseBody(gson)
    }

    override suspend fun getHotTopicArticlePin(
        topicId: String
    ): Result<GetHotTopicArticlesPinResponseBody> = call {
        service.getHotTopicArticlePin(url("api/HotTopic/$topicId/Article/Pin"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getLoginRewardStatus(): Result<LoginRewardStatusResponse> = call {
        service.getLoginRewardStatus(url("api/LoginReward"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Check-in returns the same LoginRewardStatusResponse type as getLoginRewardStatus.
     */
    override suspend fun checkInLoginReward(): Result<LoginRewardStatusResponse> = call {
        service.checkInLoginReward(url("api/LoginReward/CheckIn"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getClaimedRewards(): Result<ClaimedRewardsResponse> = call {
        service.getClaimedRewards(url("api/LoginReward/Claimed"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getFirstLoginReward(): Result<GetFirstLoginRewardResponseBody> = call {
        service.getFirstLoginReward(url("api/FirstLoginReward"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Here a missing body is an ordinary result. The lambda ignores its first argument and maps a
     * null body to PersonalPageAdResponse.Empty and any other body to Valid.
     */
    override suspend fun getPersonalPageAd(
        memberId: Long
    ): Result<PersonalPageAdResponse> = call {
        service.getPersonalPageAd(url("api/Advertisement/PersonalPage/$memberId"), bearer())
            .handleHttpStatusCode(gson) { _, body ->
                body?.let { PersonalPageAdResponse.Valid(it) } ?: PersonalPageAdResponse.Empty
            }
    }

    /**
     * Same null-body handling as getPersonalPageAd; triggerType is forwarded with the request.
     */
    override suspend fun getInterstitialAd(
        triggerType: String
    ): Result<InterstitialAdResponse> = call {
        service.getInterstitialAd(url("api/Advertisement/Interstitial"), bearer(), triggerType)
            .handleHttpStatusCode(gson) { _, body ->
                body?.let { InterstitialAdResponse.Valid(it) } ?: InterstitialAdResponse.Empty
            }
    }

    /**
     * triggerTypes may be null and is passed through. The body is read as a map with string keys
     * through checkResponseBody, without the Empty case of getInterstitialAd.
     */
    override suspend fun getInterstitialAds(
        triggerTypes: List<String>?
    ): Result<Map<String, InterstitialAdResponseBody>> = call {
        service.getInterstitialAds(url("api/Advertisement/Interstitials"), bearer(), triggerTypes)
            .checkResponseBody(gson)
    }

    override suspend fun getRecommendationStocks(): Result<GetRecommendationStocksResponseBody> = call {
        service.getRecommendationStocks(url("api/RecommendationStock"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * reason is an Int forwarded with the stock id in the Exclude path.
     */
    override suspend fun addExcludeRecommendationStock(
        stockId: String,
        reason: Int
    ): Result<Unit> = call {
        service.addExcludeRecommendationStock(url("api/RecommendationStock/$stockId/Exclude"), bearer(), reason)
            .handleNoContent(gson)
    }

    override suspend fun getRecommendedClubs(): Result<GetRecommendedClubsResponseBody> = call {
        service.getRecommendedClubs(url("api/Club/Recommended"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * content is sent as a plain string.
     */
    override suspend fun fetchPredictStockTags(
        content: String
    ): Result<GetPredictStockTagsResponse> = call {
        service.fetchPredictStockTags(url("api/Article/PredictStockTags"), bearer(), content)
            .checkResponseBody(gson)
    }

    override suspend fun getGuessStockLatestEvent(): Result<LatestEventResponse> = call {
        service.getGuessStockLatestEvent(url("api/GuessStock/Event/Latest"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getGuessStockEventOptions(
        eventId: String
    ): Result<EventOptionsResponse> = call {
        service.getGuessStockEventOptions(url("api/GuessStock/Event/$eventId/Option"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * nextCursor may be null and is forwarded unchanged.
     */
    override suspend fun getGuessStockEventStatistics(
        eventId: String,
        nextCursor: String?
    ): Result<EventStatisticsResponse> = call {
        service.getGuessStockEventStatistics(url("api/GuessStock/Event/$eventId/Statistics"), bearer(), nextCursor)
            .checkResponseBody(gson)
    }

    override suspend fun getGuessStockEventResult(
        eventId: String
    ): Result<EventResultResponse> = call {
        service.getGuessStockEventResult(url("api/GuessStock/Event/$eventId/Result"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * optionId is wrapped in VoteEventRequest, and the vote response body is returned.
     */
    override suspend fun voteGuessStockEvent(
        eventId: String,
        optionId: Int
    ): Result<VoteEventResponse> = call {
        service.voteGuessStockEvent(url("api/GuessStock/Event/$eventId/Vote"), bearer(), VoteEventRequest(optionId))
            .checkResponseBody(gson)
    }

    override suspend fun getGuessStockWinCount(): Result<WinCountResponse> = call {
        service.getGuessStockWinCount(url("api/GuessStock/WinCount"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * The AI chat calls use aiUrl, which joins the AI chat domain and the path with no pathName
     * segment.
     */
    override suspend fun getAiChatPermission(): Result<GetAiChatPermissionResponseBody> = call {
        service.getAiChatPermission(aiUrl("api/Permission"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getStockChats(): Result<GetStockChatsResponseBody> = call {
        service.getStockChats(aiUrl("api/StockChat"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * name may be null; stockId and name fill CreateStockChatRequestBody by position.
     */
    override suspend fun createStockChat(
        stockId: String,
        name: String?
    ): Result<StockChatResponseBody> = call {
        service.createStockChat(aiUrl("api/StockChat"), bearer(), CreateStockChatRequestBody(stockId, name))
            .checkResponseBody(gson)
    }

    override suspend fun getStockChat(
        chatId: String
    ): Result<StockChatResponseBody> = call {
        service.getStockChat(aiUrl("api/StockChat/$chatId"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun deleteStockChat(
        chatId: String
    ): Result<Unit> = call {
        service.deleteStockChat(aiUrl("api/StockChat/$chatId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * cursor and pageSize are both optional and forwarded unchanged.
     */
    override suspend fun getMessages(
        chatId: String,
        cursor: String?,
        pageSize: Int?
    ): Result<GetMessagesResponseBody> = call {
        service.getMessages(aiUrl("api/Chat/$chatId/Message"), bearer(), cursor, pageSize)
            .checkResponseBody(gson)
    }

    /**
     * content and the optional suggestion choice become a SendMessageRequestBody;
     * sendPollingMessage builds the same body for a different path.
     */
    override suspend fun sendMessage(
        chatId: String,
        content: String,
        suggestionChoice: UserSuggestionQuestionChoice?
    ): Result<SendMessageResponseBody> = call {
        service.sendMessage(aiUrl("api/Chat/$chatId/Message"), bearer(), SendMessageRequestBody(content, suggestionChoice))
            .checkResponseBody(gson)
    }

    /**
     * Targets the session path without the Stream suffix that getAiChatStream uses. This is a
     * request to the server, separate from the local cancel in that flow's awaitClose.
     */
    override suspend fun cancelAiChatStream(
        chatId: String,
        sessionId: String
    ): Result<Unit> = call {
        service.cancelAiChatStream(aiUrl("api/Chat/$chatId/Session/$sessionId"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun getSuggestions(
        chatId: String
    ): Result<GetSuggestionsResponseBody> = call {
        service.getSuggestions(aiUrl("api/Chat/$chatId/Suggestion"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * name may be null and is sent as is.
     */
    override suspend fun createChat(
        name: String?
    ): Result<ChatResponseBody> = call {
        service.createChat(aiUrl("api/Chat"), bearer(), name)
            .checkResponseBody(gson)
    }

    override suspend fun getChats(): Result<ChatsResponseBody> = call {
        service.getChats(aiUrl("api/Chat"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getChat(
        chatId: String
    ): Result<ChatResponseBody> = call {
        service.getChat(aiUrl("api/Chat/$chatId"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun deleteChat(
        chatId: String
    ): Result<Unit> = call {
        service.deleteChat(aiUrl("api/Chat/$chatId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * name is sent directly rather than wrapped, while updateChatPinned wraps isPinned in
     * UpdatePinnedRequestBody.
     */
    override suspend fun renameChat(
        chatId: String,
        name: String
    ): Result<Unit> = call {
        service.renameChat(aiUrl("api/Chat/$chatId/Name"), bearer(), name)
            .handleNoContent(gson)
    }

    override suspend fun updateChatPinned(
        chatId: String,
        isPinned: Boolean
    ): Result<Unit> = call {
        service.updateChatPinned(aiUrl("api/Chat/$chatId/Pinned"), bearer(), UpdatePinnedRequestBody(isPinned))
            .handleNoContent(gson)
    }

    /**
     * Uses the PollingMessage path and the same response type as getMessages.
     */
    override suspend fun getPollingMessages(
        chatId: String,
        cursor: String?,
        pageSize: Int?
    ): Result<GetMessagesResponseBody> = call {
        service.getPollingMessages(aiUrl("api/Chat/$chatId/PollingMessage"), bearer(), cursor, pageSize)
            .checkResponseBody(gson)
    }

    /**
     * historyMessageCount may be null and is passed before the body. Unlike sendMessage, this
     * returns no body.
     */
    override suspend fun sendPollingMessage(
        chatId: String,
        content: String,
        suggestionChoice: UserSuggestionQuestionChoice?,
        historyMessageCount: Int?
    ): Result<Unit> = call {
        service.sendPollingMessage(aiUrl("api/Chat/$chatId/PollingMessage"), bearer(), historyMessageCount, SendMessageRequestBody(content, suggestionChoice))
            .handleNoContent(gson)
    }

    override suspend fun getGenerationStatus(
        chatId: String
    ): Result<GenerationStatusResponseBody> = call {
        service.getGenerationStatus(aiUrl("api/Chat/$chatId/GenerationStatus"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Each builder's create() result fills GetChannelsArticleByWeightRequestBody, so channel names
     * are produced at call time. weight may be null and is sent before pageSize.
     */
    override suspend fun getChannelsArticleByWeight(
        channelNameBuilderList: List<IChannelNameBuilder>,
        weight: Long?,
        pageSize: Int
    ): Result<List<ArticleResponseBody.UnknownArticleResponseBody>> = call {
        service.getChannelsArticleByWeight(url("api/Article/GetChannelsArticleByWeight"), bearer(), weight, pageSize, GetChannelsArticleByWeightRequestBody(channelNameBuilderList.map { it.create() }))
            .checkResponseBody(gson)
    }

    /**
     * The article is read as UnknownArticleResponseBody.
     */
    override suspend fun getArticle(
        articleId: Long
    ): Result<ArticleResponseBody.UnknownArticleResponseBody> = call {
        service.getArticle(url("api/Article/$articleId"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * memberId and channelId both go in the path: member 5 and channel "X" give
     * api/Channel/5/Stock/X/Article. offset is a Long.
     */
    override suspend fun getChannelArticles(
        memberId: Long,
        channelId: String,
        offset: Long,
        size: Int
    ): Result<GetChannelArticlesResponseBody> = call {
        service.getChannelArticles(url("api/Channel/$memberId/Stock/$channelId/Article"), bearer(), offset, size)
            .checkResponseBody(gson)
    }

    /**
     * nextOffset may be null and is forwarded before pageSize.
     */
    override suspend fun getMostRelevantCommodityArticles(
        commodityId: String,
        nextOffset: Long?,
        pageSize: Int
    ): Result<GetCommodityRecommendationResponseBody> = call {
        service.getMostRelevantCommodityArticles(url("api/Article/Stock/$commodityId/Recommended"), bearer(), nextOffset, pageSize)
            .checkResponseBody(gson)
    }

    /**
     * from may be null; it and pageSize are forwarded in that order.
     */
    override suspend fun getMostRelevantMarketArticles(
        from: Long?,
        pageSize: Int
    ): Result<GetMarketRecommendationResponseBody> = call {
        service.getMostRelevantMarketArticles(url("api/Article/Market/Recommended"), bearer(), from, pageSize)
            .checkResponseBody(gson)
    }

    override suspend fun getRecommendation(
        offset: Int,
        limit: Int
    ): Result<GetRecommendationResponseBody> = call {
        service.getRecommendation(url("api/Article/Recommendation"), bearer(), offset, limit)
            .checkResponseBody(gson)
    }

    /**
     * includeGroupArticle is optional and is forwarded as null when not given.
     */
    override suspend fun getArticleRecommendation(
        startIndex: Int,
        items: Int,
        includeGroupArticle: Boolean?
    ): Result<GetRecommendationResponseBody> = call {
        service.getArticleRecommendation(url("api/Article/Recommendation/Personal"), bearer(), startIndex, items, includeGroupArticle)
            .checkResponseBody(gson)
    }

    /**
     * Promoted articles are paged by startWeight; the pinned ones come from
     * getPinPromotedArticles.
     */
    override suspend fun getPromotedArticles(
        startWeight: Long,
        pageSize: Int
    ): Result<GetPromotedArticlesResponseBody> = call {
        service.getPromotedArticles(url("api/Article/Promoted"), bearer(), startWeight, pageSize)
            .checkResponseBody(gson)
    }

    override suspend fun getPinPromotedArticles(): Result<List<PromotedArticleResponseBody>> = call {
        service.getPinPromotedArticles(url("api/Article/Promoted/Pin"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * Board articles and chat room messages are both paged by an optional startWeight and a count,
     * at Board/<id>/Article and ChatRoom/<id>/Message.
     */
    override suspend fun getBoardArticles(
        boardId: Long,
        startWeight: Long?,
        count: Int
    ): Result<GetGroupArticlesResponseBody> = call {
        service.getBoardArticles(url("api/v2/Board/$boardId/Article"), bearer(), startWeight, count)
            .checkResponseBody(gson)
    }

    override suspend fun getChatroomArticles(
        boardId: Long,
        startWeight: Long?,
        count: Int
    ): Result<GetChatroomArticlesResponseBody> = call {
        service.getChatroomArticles(url("api/v2/ChatRoom/$boardId/Message"), bearer(), startWeight, count)
            .checkResponseBody(gson)
    }

    /**
     * Both paging values may be null.
     */
    override suspend fun getJoinedClubArticles(
        startWeight: Long?,
        articlesNumber: Int?
    ): Result<GetGroupArticlesResponseBody> = call {
        service.getJoinedClubArticles(url("api/v2/Group/Joined/Article"), bearer(), startWeight, articlesNumber)
            .checkResponseBody(gson)
    }

    /**
     * createArticle, createQuestion and createColumnArticle send the same CreateArticleRequestBody
     * type and differ only by path. The group and board variants post it under v2.
     */
    override suspend fun createArticle(
        body: CreateArticleRequestBody
    ): Result<CreateArticleResponseBody> = call {
        service.createArticle(url("api/Article"), bearer(), body)
            .checkResponseBody(gson)
    }

    override suspend fun createQuestion(
        body: CreateArticleRequestBody
    ): Result<CreateArticleResponseBody> = call {
        service.createQuestion(url("api/Article/Question"), bearer(), body)
            .checkResponseBody(gson)
    }

    override suspend fun createColumnArticle(
        body: CreateArticleRequestBody
    ): Result<CreateArticleResponseBody> = call {
        service.createColumnArticle(url("api/Article/Column"), bearer(), body)
            .checkResponseBody(gson)
    }

    override suspend fun createGroupArticle(
        groupId: Long,
        body: CreateArticleRequestBody
    ): Result<CreateArticleResponseBody> = call {
        service.createGroupArticle(url("api/v2/Group/$groupId/Article"), bearer(), body)
            .checkResponseBody(gson)
    }

    override suspend fun createBoardArticle(
        boardId: Long,
        body: CreateArticleRequestBody
    ): Result<CreateArticleResponseBody> = call {
        service.createBoardArticle(url("api/v2/Board/$boardId/Article"), bearer(), body)
            .checkResponseBody(gson)
    }

    /**
     * updateArticle and deleteArticle share api/Article/<id>; only the service method differs.
     */
    override suspend fun updateArticle(
        articleId: Long,
        body: UpdateArticleRequestBody
    ): Result<Unit> = call {
        service.updateArticle(url("api/Article/$articleId"), bearer(), body)
            .handleNoContent(gson)
    }

    override suspend fun deleteArticle(
        articleId: Long
    ): Result<Unit> = call {
        service.deleteArticle(url("api/Article/$articleId"), bearer())
            .handleNoContent(gson)
    }

    /**
     * Group article deletion and unsend go through the v2 Board/Article path, not api/Article.
     */
    override suspend fun deleteGroupArticle(
        articleId: Long
    ): Result<Unit> = call {
        service.deleteGroupArticle(url("api/v2/Board/Article/$articleId"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun unsendArticle(
        articleId: Long
    ): Result<Unit> = call {
        service.unsendArticle(url("api/v2/Board/Article/$articleId/Unsend"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun exchangeColumnArticle(
        articleId: Long
    ): Result<Unit> = call {
        service.exchangeColumnArticle(url("api/Article/$articleId/Exchange"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun interestArticle(
        articleId: Long
    ): Result<Unit> = call {
        service.interestArticle(url("api/Article/$articleId/Interest"), bearer())
            .handleNoContent(gson)
    }

    /**
     * collectArticle and removeCollectedArticle share the Collect path.
     */
    override suspend fun collectArticle(
        articleId: Long
    ): Result<Unit> = call {
        service.collectArticle(url("api/Article/$articleId/Collect"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun removeCollectedArticle(
        articleId: Long
    ): Result<Unit> = call {
        service.removeCollectedArticle(url("api/Article/$articleId/Collect"), bearer())
            .handleNoContent(gson)
    }

    /**
     * Voting returns the poll's options as a list, while deletePollVote on the same path returns
     * nothing.
     */
    override suspend fun votePoll(
        articleId: Long,
        optionId: Int
    ): Result<List<PollOption>> = call {
        service.votePoll(url("api/Article/$articleId/Poll/$optionId"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun deletePollVote(
        articleId: Long,
        optionId: Int
    ): Result<Unit> = call {
        service.deletePollVote(url("api/Article/$articleId/Poll/$optionId"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun getExchangeCount(
        memberId: Long
    ): Result<ExchangeCount> = call {
        service.getExchangeCount(url("api/Article/Exchange/Member/$memberId"), bearer())
            .checkResponseBody(gson)
    }

    /**
     * The subscription check uses the Channel path with memberId in it.
     */
    override suspend fun isMemberSubscribe(
        memberId: Long
    ): Result<SubscribeResponseBody> = call {
        service.isMemberSubscribe(url("api/Channel/$memberId/Subscribe"), bearer())
            .checkResponseBody(gson)
    }
}
