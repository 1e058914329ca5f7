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
import com.privovio.backend2.forumocean.service.api.official.get.OfficialChannelInfo
import com.privovio.backend2.forumocean.service.api.relationship.getdonate.DonateInfo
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

/**
 * 論壇服務 (forum ocean): reactions, donations, reports, official channels, AI summaries and
 * sentiment, stock data. Requests go to the domain and path of
 * [GlobalBackend2Manager.getForumOceanSettingAdapter] with the manager's current access token.
 */
interface ForumOceanWeb {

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

    suspend fun getOfficialsByIds(ids: List<Long>): Result<List<OfficialChannelInfo>>

    /** 檢舉文章 */
    suspend fun reportArticle(articleId: Long, reasonType: Int): Result<Unit>

    /** 取消檢舉文章 */
    suspend fun deleteArticleReport(articleId: Long): Result<Unit>

    /** 檢舉留言 */
    suspend fun reportComment(commentId: String, reasonType: Int): Result<Unit>

    /** 取消檢舉文章 [articleId] 的留言 [commentId] */
    suspend fun deleteCommentReport(articleId: Long, commentId: Long): Result<Unit>

    suspend fun getAiSummaryEnabledStatus(stockId: String): Result<AiSummaryEnableStatusResponse>

    suspend fun getAiSummaryReadStatus(stockId: String): Result<AiSummaryReadStatusResponse>

    suspend fun getAiSummary(stockId: String): Result<AiSummaryResponse>

    suspend fun setAiSummaryRead(stockId: String): Result<Unit>

    suspend fun getLatestStockSummaries(stockIds: List<String>): Result<GetLatestSummariesResponse>

    suspend fun getAiSentimentEnabledStatus(stockId: String): Result<AiSentimentEnableStatusResponse>

    suspend fun getAiSentiment(stockId: String): Result<AiSentimentResponse>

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
}
