package com.privovio.backend2.activity.service

import com.privovio.backend2.activity.service.api.activeappstatistics.getdaycount.GetDayCountRequestBody
import com.privovio.backend2.activity.service.api.activeappstatistics.getdaycount.GetDayCountResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.checkinreward.CheckInMemberLoginRewardRequestBody
import com.privovio.backend2.activity.service.api.memberloginreward.checkinreward.CheckInMemberLoginRewardResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getactivityinfo.GetMemberLoginRewardActivityInfoResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getcheckinstatus.GetMemberLoginRewardCheckInStatusRequestBody
import com.privovio.backend2.activity.service.api.memberloginreward.getcheckinstatus.GetMemberLoginRewardCheckInStatusResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizedetail.GetMemberLoginRewardPrizeDetailResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizelist.GetMemberLoginRewardPrizeListResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizelisthistory.GetMemberLoginRewardPrizeListHistoryRequestBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizelisthistory.GetMemberLoginRewardPrizeListHistoryResponseBody
import com.privovio.backend2.activity.service.api.referral.getreferralcount.GetReferralCountRequestBody
import com.privovio.backend2.activity.service.api.referral.getreferralcount.GetReferralCountResponseBody
import com.privovio.backend2.activity.service.api.referral.requestbonus.RequestBonusRequestBody
import com.privovio.backend2.activity.service.api.winstreakactivity.answerreward.WinStreakActivityAnswerAndGetRewardRequestBody
import com.privovio.backend2.activity.service.api.winstreakactivity.answerreward.WinStreakActivityAnswerAndGetRewardResponseBody
import com.privovio.backend2.activity.service.api.winstreakactivity.getquestion.GetWinStreakActivityQuestionResponseBody
import com.privovio.backend2.activity.service.api.winstreakactivity.getwinstreakstatus.GetWinStreakStatusResponseBody
import com.privovio.backend2.activity.service.api.winstreakactivity.recoverchallenge.WinStreakActivityRecoverChallengeRequestBody
import com.privovio.backend2.activity.service.api.taskreward.common.TaskRewardResponseBody
import com.privovio.backend2.activity.service.api.taskreward.completetask.CompleteTaskRewardRequestBody
import com.privovio.backend2.base.model.calladapter.RecordApi

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 活動相關api
 */
interface ActivityService {

    /**
     * 查詢贏家王活動題目
     *
     * @param activityDay 題目的活動日
     * @return 題目資訊
     */
    @GET
    @RecordApi
    suspend fun getWinStreakActivityQuestion(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("day") activityDay: Int
    ): Response<GetWinStreakActivityQuestionResponseBody>

    /**
     * 回答題目
     *
     * @param body [WinStreakActivityAnswerAndGetRewardRequestBody]
     * @return 回答結果
     */
    @POST
    @RecordApi
    suspend fun winStreakActivityAnswerAndGetReward(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: WinStreakActivityAnswerAndGetRewardRequestBody
    ): Response<WinStreakActivityAnswerAndGetRewardResponseBody>

    /**
     * 查詢贏家王活動狀態
     *
     * @return 贏家王活動狀態
     */
    @GET
    @RecordApi
    suspend fun getWinStreakActivityStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetWinStreakStatusResponseBody>

    /**
     * 贏家王活動復活
     */
    @POST
    @RecordApi
    suspend fun winStreakActivityRecoverChallenge(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: WinStreakActivityRecoverChallengeRequestBody
    ): Response<Void>

    /**
     * 會員登入有禮
     *
     * 查詢獎項列表
     */
    @GET
    @RecordApi
    suspend fun getMemberLoginRewardPrizeList(
        @Url url: String
    ): Response<GetMemberLoginRewardPrizeListResponseBody>

    /**
     * 會員登入有禮
     *
     * 查詢獎項明細
     */
    @GET
    @RecordApi
    suspend fun getMemberLoginRewardPrizeDetail(
        @Url url: String,
        @Header("Authorization") authorization: String?
    ): Response<GetMemberLoginRewardPrizeDetailResponseBody>

    /**
     * 會員登入有禮
     *
     * 取得活動狀態
     */
    @GET
    @RecordApi
    suspend fun getMemberLoginRewardActivityInfo(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Query("activityId")
        activityId: Int,
        @Query("startDay")
        startDay: Int?
    ): Response<GetMemberLoginRewardActivityInfoResponseBody>

    /**
     * 取得簽到狀態
     */
    @POST
    @RecordApi
    suspend fun getMemberLoginRewardCheckInStatus(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetMemberLoginRewardCheckInStatusRequestBody
    ): Response<GetMemberLoginRewardCheckInStatusResponseBody>

    /**
     * 簽到
     */
    @POST
    @RecordApi
    suspend fun checkInMemberLoginReward(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CheckInMemberLoginRewardRequestBody
    ): Response<CheckInMemberLoginRewardResponseBody>

    /**
     * 會員登入有禮
     *
     * 我的獎項列表
     */
    @POST
    @RecordApi
    suspend fun getMemberLoginRewardPrizeListHistory(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetMemberLoginRewardPrizeListHistoryRequestBody
    ): Response<GetMemberLoginRewardPrizeListHistoryResponseBody>

    /**
     * 推薦活動申請獎勵
     */
    @POST
    @RecordApi
    suspend fun requestBonus(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: RequestBonusRequestBody
    ): Response<Void>

    /**
     * 取得推薦活動人數
     */
    @POST
    @RecordApi
    suspend fun getReferralCount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: GetReferralCountRequestBody
    ): Response<GetReferralCountResponseBody>

    /**
     * 取得活躍應用統計數值
     */
    @POST
    @RecordApi
    suspend fun getDayCount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: GetDayCountRequestBody
    ): Response<GetDayCountResponseBody>

    /**
     * 任務獎勵列表
     */
    @GET
    suspend fun getTaskRewardList(
        @Url url: String,
        @Header("Authorization") bearer: String,
        @Query("groupId") groupId: Int?
    ): Response<TaskRewardResponseBody>

    /**
     * 完成任務
     */
    @POST
    suspend fun completeTaskReward(
        @Url url: String,
        @Header("Authorization") bearer: String,
        @Body body: CompleteTaskRewardRequestBody
    ): Response<TaskRewardResponseBody>
}
