package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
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
import kotlinx.coroutines.withContext

/**
 * Implementation of [ForumOceanWeb]: each call runs on the IO dispatcher with the current access
 * token, and any failure becomes a failed Result.
 */
internal class ForumOceanWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: ForumOceanService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ForumOceanWeb {

    /** domain + pathName + [path], read from the setting at call time */
    private fun url(path: String): String =
        manager.forumOceanSettingAdapter.let { it.domain + it.pathName + path }

    private fun bearer(): String = manager.accessToken.createAuthorizationBearer()

    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(dispatcher.io()) { runCatching { block() } }

    override suspend fun createReaction(id: String, type: ReactionType): Result<Unit> = call {
        service.createReaction(url("api/Interactive/Reaction/$id"), bearer(), type.value)
            .handleNoContent(gson)
    }

    override suspend fun deleteReaction(id: String): Result<Unit> = call {
        service.deleteReaction(url("api/Interactive/Reaction/$id"), bearer()).handleNoContent(gson)
    }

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

    override suspend fun createArticleDonate(articleId: Long, donateValue: Int): Result<Unit> = call {
        service.createArticleDonate(
            url("api/Article/$articleId/Donate"),
            bearer(),
            DonateRequestBody(donateValue = donateValue)
        ).handleNoContent(gson)
    }

    override suspend fun getArticleDonate(
        articleId: Long,
        offset: Int,
        fetch: Int
    ): Result<List<DonateInfo>> = call {
        service.getArticleDonate(url("api/Article/$articleId/Donate"), bearer(), offset, fetch)
            .checkResponseBody(gson)
    }

    override suspend fun getOfficials(offset: Int, limit: Int): Result<List<OfficialChannelInfo>> = call {
        service.getOfficials(url("api/Official"), bearer(), offset, limit).checkResponseBody(gson)
    }

    override suspend fun getOfficialsByIds(ids: List<Long>): Result<List<OfficialChannelInfo>> = call {
        service.getOfficialsByIds(url("api/Official/GetByIds"), bearer(), ids).checkResponseBody(gson)
    }

    override suspend fun reportArticle(articleId: Long, reasonType: Int): Result<Unit> = call {
        service.report(url("api/Article/$articleId/Report"), bearer(), ReportRequestBody(reasonType))
            .handleNoContent(gson)
    }

    override suspend fun deleteArticleReport(articleId: Long): Result<Unit> = call {
        service.deleteReport(url("api/Article/$articleId/Report"), bearer()).handleNoContent(gson)
    }

    override suspend fun reportComment(commentId: String, reasonType: Int): Result<Unit> = call {
        service.report(url("api/Comment/$commentId/Report"), bearer(), ReportRequestBody(reasonType))
            .handleNoContent(gson)
    }

    override suspend fun deleteCommentReport(articleId: Long, commentId: Long): Result<Unit> = call {
        service.deleteReport(url("api/Article/$articleId/Comment/$commentId/Report"), bearer())
            .handleNoContent(gson)
    }

    override suspend fun getAiSummaryEnabledStatus(stockId: String): Result<AiSummaryEnableStatusResponse> = call {
        service.getAiSummaryEnabledStatus(url("api/AiSummary/$stockId/EnableStatus"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getAiSummaryReadStatus(stockId: String): Result<AiSummaryReadStatusResponse> = call {
        service.getAiSummaryReadStatus(url("api/AiSummary/$stockId/ReadStatus"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getAiSummary(stockId: String): Result<AiSummaryResponse> = call {
        service.getAiSummary(url("api/AiSummary/$stockId"), bearer()).checkResponseBody(gson)
    }

    override suspend fun setAiSummaryRead(stockId: String): Result<Unit> = call {
        service.setAiSummaryRead(url("api/AiSummary/$stockId/ReadStatus"), bearer()).handleNoContent(gson)
    }

    override suspend fun getLatestStockSummaries(stockIds: List<String>): Result<GetLatestSummariesResponse> = call {
        service.getLatestStockSummaries(url("api/AiSummary/Latest"), bearer(), stockIds)
            .checkResponseBody(gson)
    }

    override suspend fun getAiSentimentEnabledStatus(stockId: String): Result<AiSentimentEnableStatusResponse> = call {
        service.getAiSentimentEnabledStatus(url("api/AiSentiment/$stockId/EnableStatus"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getAiSentiment(stockId: String): Result<AiSentimentResponse> = call {
        service.getAiSentiment(url("api/AiSentiment/$stockId"), bearer()).checkResponseBody(gson)
    }

    override suspend fun getStockStatistics(stockIds: List<String>): Result<StockStatisticsResponse> = call {
        service.getStockStatistics(url("api/Stock/Statistics"), bearer(), stockIds).checkResponseBody(gson)
    }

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

    override suspend fun getNotify(updateTime: Long, pageSize: Int): Result<List<GetNotifyResponseBody>> = call {
        service.getNotify(url("api/Notify"), bearer(), updateTime, pageSize).checkResponseBody(gson)
    }

    override suspend fun getNotifyCount(): Result<NotifyCountResponseBody> = call {
        service.getNotifyCount(url("api/Notify/Count"), bearer()).checkResponseBody(gson)
    }

    override suspend fun resetNotifyCount(): Result<Unit> = call {
        service.resetNotifyCount(url("api/Notify/Count"), bearer()).handleNoContent(gson)
    }

    override suspend fun setNotifyRead(notifyType: String, mergeKey: String, read: Boolean): Result<Unit> = call {
        service.setNotifyRead(
            url("api/Notify/Read"),
            bearer(),
            SetNotifyReadRequestBody(notifyType = notifyType, mergeKey = mergeKey, read = read)
        ).handleNoContent(gson)
    }

    override suspend fun getPushDefaultSetting(): Result<List<NotifyPushSetting>> = call {
        service.getNotifySetting(url("api/NotifySetting/Default"), bearer()).checkResponseBody(gson)
    }

    override suspend fun getUserNotifySetting(): Result<List<NotifyPushSetting>> = call {
        service.getNotifySetting(url("api/NotifySetting"), bearer()).checkResponseBody(gson)
    }

    override suspend fun getMemberRatingCounter(memberId: Long): Result<MemberRatingCounter> = call {
        service.getMemberRatingCounter(url("api/Rating/Member/$memberId/Counter"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun getRatingComment(authorId: Long, memberId: Long): Result<RatingComment> = call {
        service.getRatingComment(url("api/Rating/Member/$memberId/Comment/$authorId"), bearer())
            .checkResponseBody(gson)
    }

    override suspend fun reviewUser(reviewRequest: ReviewRequest): Result<Unit> = call {
        service.reviewUser(url("api/Rating/Review"), bearer(), reviewRequest).handleNoContent(gson)
    }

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
}
