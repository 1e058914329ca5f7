/*
 * Sends the member activity requests (daily counts, referral bonuses, login-reward check-ins and
 * prizes, win-streak questions and answers, task rewards) to ActivityService at the url the caller
 * supplies. Each method builds a bearer header from the manager's access token. It builds any
 * request body from its arguments and, for some calls, from the manager's app id and member guid.
 * It then turns the Retrofit response into a typed value. Every call is wrapped in runCatching, so
 * a network, HTTP or parsing failure comes back as a failed Result instead of a thrown exception.
 * The class keeps no mutable state, so calls may be made in any order.
 */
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
import com.privovio.backend2.activity.service.api.taskreward.common.TaskRewardResponseBody
import com.privovio.backend2.activity.service.api.taskreward.completetask.CompleteTaskRewardRequestBody
import com.privovio.backend2.activity.service.api.winstreakactivity.answerreward.WinStreakActivityAnswerAndGetRewardRequestBody
import com.privovio.backend2.activity.service.api.winstreakactivity.answerreward.WinStreakActivityAnswerAndGetRewardResponseBody
import com.privovio.backend2.activity.service.api.winstreakactivity.getquestion.GetWinStreakActivityQuestionResponseBody
import com.privovio.backend2.activity.service.api.winstreakactivity.getwinstreakstatus.GetWinStreakStatusResponseBody
import com.privovio.backend2.activity.service.api.winstreakactivity.recoverchallenge.WinStreakActivityRecoverChallengeRequestBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * The manager supplies the token and identity read on every call. gson is handed to the response
 * helpers and is used directly to parse error bodies. When no dispatcherProvider is passed,
 * DefaultDispatcherProvider supplies the io dispatcher given to withContext.
 */
internal class ActivityWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val activityService: ActivityService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ActivityWeb {

    /**
     * Posts the app id and member guid. Unlike the other methods, it unpacks the response itself
     * instead of through a shared helper, so its error mapping is spelled out below.
     */
    override suspend fun getDayCount(
        domain: String,
        url: String
    ): Result<GetDayCountResponseBody> {
        // withContext suspends the caller until the block finishes and returns the block's Result
        // unchanged.
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // The token, app id and member guid are read from the manager at call time, so a
                // token replaced between calls is used by the next call.
                val response = activityService.getDayCount(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    requestBody = GetDayCountRequestBody(
                        appId = manager.appId,
                        guid = manager.identityToken.memberGuid,
                    )
                )
                // isSuccessful covers status codes 200 to 299, and requireBody then yields the
                // parsed body as the success value.
                if (response.isSuccessful) {
                    response.requireBody()
                } else {
                    // Only a 400 is read as a structured server error whose body has the
                    // CMoneyError shape. Every other failing status keeps the raw Retrofit
                    // response.
                    if (response.code() == 400) {
                        val cMoneyError: CMoneyError =
                            gson.fromJson(response.errorBody()?.string(), CMoneyError::class.java)
                        // A missing detail falls back to code -1 and an empty message. For
                        // example, a 400 body of {} leaves detail null and gives
                        // ServerException(code = -1, message = "").
                        throw ServerException(
                            code = cMoneyError.detail?.code ?: -1,
                            message = cMoneyError.detail?.message.orEmpty()
                        )
                    } else {
                        // HttpException carries the status code and the response, and runCatching
                        // turns it into Result.failure.
                        throw HttpException(response)
                    }
                }
            }
        }
    }

    /**
     * Sends the app id, member guid, referrerId and eventId together in one body. The reply
     * carries no data, so success is Result<Unit>.
     */
    override suspend fun requestBonus(
        referrerId: Long,
        eventId: Long,
        domain: String,
        url: String
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val response = activityService.requestBonus(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    requestBody = RequestBonusRequestBody(
                        appId = manager.appId,
                        guid = manager.identityToken.memberGuid,
                        referrerId = referrerId,
                        eventId = eventId
                    )
                )
                // The block's value, and so the success value, is whatever handleNoContent
                // returns, which the Result<Unit> type fixes as Unit. Any exception it throws
                // becomes a failed Result.
                response.handleNoContent(gson)
            }
        }
    }

    /**
     * Uses the same body shape as requestBonus but without a referrer, and returns the count body.
     */
    override suspend fun getReferralCount(
        eventId: Long,
        domain: String,
        url: String
    ): Result<GetReferralCountResponseBody> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val response = activityService.getReferralCount(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    requestBody = GetReferralCountRequestBody(
                        appId = manager.appId,
                        guid = manager.identityToken.memberGuid,
                        eventId = eventId
                    )
                )
                // checkResponseBody receives gson and returns the typed body. Anything it throws
                // is caught by runCatching, as in the methods below.
                response.checkResponseBody(gson)
            }
        }
    }

    /**
     * In this expression-bodied form, withContext's value is the function result directly.
     * activityId and a possibly null startDay go to the service as separate arguments rather than
     * inside a request body object.
     */
    override suspend fun getMemberLoginRewardActivityInfo(
        activityId: Int,
        startDay: Int?,
        domain: String,
        url: String
    ): Result<GetMemberLoginRewardActivityInfoResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            val response = activityService.getMemberLoginRewardActivityInfo(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                activityId = activityId,
                startDay = startDay
            )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun getMemberLoginRewardPrizeList(
        activityId: Int,
        domain: String,
        url: String
    ): Result<GetMemberLoginRewardPrizeListResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Only the url reaches the service, and no bearer header is attached, unlike every
            // other call here.
            val response = activityService.getMemberLoginRewardPrizeList(url = url)
            response.checkResponseBody(gson)
        }
    }

    /**
     * No member guid or app id is added to this body, so the bearer token is the only
     * caller-specific value sent.
     */
    override suspend fun getMemberLoginRewardCheckInStatus(
        activityId: Int,
        domain: String,
        url: String
    ): Result<GetMemberLoginRewardCheckInStatusResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            val response = activityService.getMemberLoginRewardCheckInStatus(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = GetMemberLoginRewardCheckInStatusRequestBody(
                    activityId = activityId
                )
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Has the same request shape as the check-in status query but calls checkInMemberLoginReward,
     * and its reply is the check-in result body.
     */
    override suspend fun checkInMemberLoginReward(
        activityId: Int,
        domain: String,
        url: String
    ): Result<CheckInMemberLoginRewardResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            val response = activityService.checkInMemberLoginReward(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = CheckInMemberLoginRewardRequestBody(
                    activityId = activityId
                )
            )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun getMemberLoginRewardPrizeListHistory(
        fetchCount: Int,
        recordSn: Int,
        domain: String,
        url: String
    ): Result<GetMemberLoginRewardPrizeListHistoryResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            // fetchCount and recordSn go into the body unchanged. No range or sign check is made
            // here, so the server sees whatever the caller passes.
            val response = activityService.getMemberLoginRewardPrizeListHistory(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = GetMemberLoginRewardPrizeListHistoryRequestBody(
                    fetchCount = fetchCount,
                    recordSn = recordSn,
                )
            )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun getMemberLoginRewardPrizeDetail(
        prizeId: Int,
        domain: String,
        url: String
    ): Result<GetMemberLoginRewardPrizeDetailResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            val response = activityService.getMemberLoginRewardPrizeDetail(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * The status is requested with the url and bearer header alone.
     */
    override suspend fun getWinStreakActivityStatus(
        activityId: Int,
        domain: String,
        url: String
    ): Result<GetWinStreakStatusResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            val response = activityService.getWinStreakActivityStatus(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun getWinStreakActivityQuestion(
        activityId: Int,
        activityDay: Int,
        domain: String,
        url: String
    ): Result<GetWinStreakActivityQuestionResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            // activityDay is passed to the service as its own argument, not inside a body.
            val response = activityService.getWinStreakActivityQuestion(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                activityDay = activityDay
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Submits answerId for activityDay in a request body and returns the reward body parsed from
     * the reply.
     */
    override suspend fun winStreakActivityAnswerAndGetReward(
        activityId: Int,
        answerId: Int,
        activityDay: Int,
        domain: String,
        url: String
    ): Result<WinStreakActivityAnswerAndGetRewardResponseBody> {
        return withContext(dispatcherProvider.io()) {
        // Exceptions from the service call and from checkResponseBody are captured into a failed
        // Result.
        runCatching {
            val response = activityService.winStreakActivityAnswerAndGetReward(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = WinStreakActivityAnswerAndGetRewardRequestBody(
                    answerId = answerId,
                    activityDay = activityDay
                )
            )
            response.checkResponseBody(gson)
        }
        }
    }

    override suspend fun winStreakActivityRecoverChallenge(
        activityId: Int,
        pCoinForRecoverWinStreak: Int,
        interruptionDays: Int,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // pCoinForRecoverWinStreak is sent under the body field pCoinForRecover, together with
            // interruptionDays.
            val response = activityService.winStreakActivityRecoverChallenge(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = WinStreakActivityRecoverChallengeRequestBody(
                    pCoinForRecover = pCoinForRecoverWinStreak,
                    interruptionDays = interruptionDays
                )
            )
            // The empty reply is mapped to Unit by handleNoContent, as in requestBonus.
            response.handleNoContent(gson)
        }
    }

    override suspend fun getTaskRewardList(
        groupId: Int?,
        domain: String,
        url: String
    ): Result<TaskRewardResponseBody> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // groupId may be null and is handed to the service as it is.
                val response = activityService.getTaskRewardList(
                    url = url,
                    bearer = manager.accessToken.createAuthorizationBearer(),
                    groupId = groupId
                )
                response.checkResponseBody(gson)
            }
        }
    }

    /**
     * Reports taskId, with an optional groupId, in a request body. It gets back the same
     * TaskRewardResponseBody type that getTaskRewardList returns.
     */
    override suspend fun completeTaskReward(
        taskId: Int,
        groupId: Int?,
        domain: String,
        url: String
    ): Result<TaskRewardResponseBody> {
        return withContext(dispatcherProvider.io()) {
        // No retry is made here; the first failure is returned as Result.failure.
        runCatching {
            val response = activityService.completeTaskReward(
                url = url,
                bearer = manager.accessToken.createAuthorizationBearer(),
                body = CompleteTaskRewardRequestBody(
                    taskId = taskId,
                    groupId = groupId
                )
            )
            response.checkResponseBody(gson)
        }
        }
    }
}
