package com.privovio.backend2.activity.service

import com.privovio.backend2.activity.service.api.activeappstatistics.getdaycount.GetDayCountResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.checkinreward.CheckInMemberLoginRewardResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getactivityinfo.GetMemberLoginRewardActivityInfoResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getcheckinstatus.GetMemberLoginRewardCheckInStatusResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizedetail.GetMemberLoginRewardPrizeDetailResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizelist.GetMemberLoginRewardPrizeListResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizelisthistory.GetMemberLoginRewardPrizeListHistoryResponseBody
import com.privovio.backend2.activity.service.api.referral.getreferralcount.GetReferralCountResponseBody
import com.privovio.backend2.activity.service.api.winstreakactivity.answerreward.WinStreakActivityAnswerAndGetRewardResponseBody
import com.privovio.backend2.activity.service.api.winstreakactivity.getquestion.GetWinStreakActivityQuestionResponseBody
import com.privovio.backend2.activity.service.api.winstreakactivity.getwinstreakstatus.GetWinStreakStatusResponseBody
import com.privovio.backend2.activity.service.api.taskreward.common.TaskRewardResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * 編輯活動後端相關顯示動態的功能api
 *
 */
interface ActivityWeb {

    /**
     * Every default domain reads manager.activitySettingAdapter.domain each time the method
     * is called, so a changed setting takes effect on the next call. Each url default is built
     * from the domain argument, because Kotlin evaluates default arguments in order and a later
     * one may use an earlier parameter. Passing only domain keeps the path, while passing url
     * makes domain unused. The parts are joined with no separator, so domain must end with a
     * slash. For example, with domain "D/" and activityId 7, getWinStreakActivityQuestion requests
     * "D/ActivityService/winstreakactivity/7/question". activityId becomes a path segment only in
     * the win-streak urls and the prize-list url, and prizeId only in the prize-detail url. The
     * activity-info, check-in, history, referral and day-count urls are fixed strings, so their
     * other arguments never change the path. Letter case differs between groups
     * ("winstreakactivity" versus "MemberLoginReward"), and each url keeps the spelling shown
     * here.
     */
    val manager: GlobalBackend2Manager

    /**
     * 回答題目
     *
     * @param activityId 活動id
     * @param answerId 回答選項id
     * @param activityDay	第幾天回答的題目
     * @return 回答結果
     */
    suspend fun winStreakActivityAnswerAndGetReward(
        activityId: Int,
        answerId: Int,
        activityDay: Int,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/winstreakactivity/")
            .plus("$activityId/answerandcheckin")
    ): kotlin.Result<WinStreakActivityAnswerAndGetRewardResponseBody>

    /**
     * 贏家王活動復活
     *
     * @param activityId 活動id
     * @param interruptionDays 中斷天數
     * @param pCoinForRecoverWinStreak 使用多少p幣購買復活
     */
    suspend fun winStreakActivityRecoverChallenge(
        activityId: Int,
        pCoinForRecoverWinStreak: Int,
        interruptionDays: Int,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/winstreakactivity/")
            .plus("$activityId/payments/challenge-continue")
    ): kotlin.Result<Unit>

    /**
     * 查詢贏家王活動題目
     *
     * @param activityId 活動id
     * @param activityDay 題目的活動日
     * @return 題目資訊
     */
    suspend fun getWinStreakActivityQuestion(
        activityId: Int,
        activityDay: Int,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/winstreakactivity/")
            .plus("$activityId/question")
    ): kotlin.Result<GetWinStreakActivityQuestionResponseBody>

    /**
     * 查詢贏家王活動狀態
     *
     * @param activityId 活動id
     * @return 贏家王活動狀態
     */
    suspend fun getWinStreakActivityStatus(
        activityId: Int,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/winstreakactivity/")
            .plus("$activityId".plus("/winstreakstatus"))
    ): kotlin.Result<GetWinStreakStatusResponseBody>

    /**
     * 會員登入有禮
     *
     * 查詢獎項列表
     *
     * @param activityId 活動辨別id
     */
    suspend fun getMemberLoginRewardPrizeList(
        activityId: Int,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/MemberLoginReward/")
            .plus("Prize/".plus("$activityId"))
    ): kotlin.Result<GetMemberLoginRewardPrizeListResponseBody>

    /**
     * 會員登入有禮
     *
     * 查詢獎項明細
     *
     * @param prizeId 獎項辨別
     */
    suspend fun getMemberLoginRewardPrizeDetail(
        prizeId: Int,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/MemberLoginReward/")
            .plus("PrizeDetail/".plus("$prizeId"))
    ): kotlin.Result<GetMemberLoginRewardPrizeDetailResponseBody>

    /**
     * 會員登入有禮
     *
     * 取得活動狀態
     *
     * @param activityId 活動辨別
     */
    suspend fun getMemberLoginRewardActivityInfo(
        activityId: Int,
        startDay: Int?,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/MemberLoginReward/")
            .plus("Activity")
    ): kotlin.Result<GetMemberLoginRewardActivityInfoResponseBody>

    /**
     * 取得簽到狀態
     *
     * @param activityId 活動辨別
     */
    suspend fun getMemberLoginRewardCheckInStatus(
        activityId: Int,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/MemberLoginReward/")
            .plus("Activity/CheckInStatus")
    ): kotlin.Result<GetMemberLoginRewardCheckInStatusResponseBody>

    /**
     * 簽到
     *
     * @param activityId 活動辨別
     */
    suspend fun checkInMemberLoginReward(
        activityId: Int,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/MemberLoginReward/")
            .plus("Activity/CheckInReward")
    ): kotlin.Result<CheckInMemberLoginRewardResponseBody>

    /**
     * 會員登入有禮
     *
     * 我的獎項列表
     *
     * @param fetchCount 要擷取的筆數
     * @param recordSn 從哪一筆資料開始
     */
    suspend fun getMemberLoginRewardPrizeListHistory(
        fetchCount: Int,
        recordSn: Int,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/MemberLoginReward/")
            .plus("Mobile/Prize/History")
    ): kotlin.Result<GetMemberLoginRewardPrizeListHistoryResponseBody>

    /**
     * 推薦活動申請獎勵
     *
     * @param referrerId 邀請人參與推薦活動的會員編號
     * @param eventId 推薦活動的辨識碼
     */
    suspend fun requestBonus(
        referrerId: Long,
        eventId: Long,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/Referral/")
            .plus("Request")
    ): kotlin.Result<Unit>

    /**
     * 取得推薦活動人數
     *
     * @param eventId 推薦活動辨識碼
     */
    suspend fun getReferralCount(
        eventId: Long,
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/Referral/")
            .plus("ReferralCount")
    ): kotlin.Result<GetReferralCountResponseBody>

    /**
     * 取得活躍應用統計數值
     */
    suspend fun getDayCount(
        domain: String = manager.activitySettingAdapter.domain,
        url: String = domain + "ActivityService".plus("/Statistics/")
            .plus("ActiveApp/Month/DayCount")
    ): kotlin.Result<GetDayCountResponseBody>

    /**
     * 任務獎勵列表 (url: the task reward list endpoint)
     */
    suspend fun getTaskRewardList(
        groupId: Int?,
        domain: String,
        url: String
    ): kotlin.Result<TaskRewardResponseBody>

    /**
     * 完成任務並領取獎勵 (url: the task completion endpoint)
     */
    suspend fun completeTaskReward(
        taskId: Int,
        groupId: Int?,
        domain: String,
        url: String
    ): kotlin.Result<TaskRewardResponseBody>
}
