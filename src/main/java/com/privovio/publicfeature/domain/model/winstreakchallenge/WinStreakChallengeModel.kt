/*
 * Puts the win-streak challenge use cases behind one class that callers use through suspend
 * functions returning Result. Each suspend method switches to the compute dispatcher from the
 * dispatcher provider. It then builds the matching use case Request from its arguments, calls the
 * use case and unwraps that Result with getOrThrow inside runCatching. Failures therefore come
 * back as a failed Result and are not thrown. The today-challenged flag works differently: reading
 * returns the use case's Flow as is, and writing passes the Boolean straight through, with no
 * dispatcher switch and no Result wrapping. The class keeps no state apart from its injected use
 * cases.
 */
package com.privovio.publicfeature.domain.model.winstreakchallenge

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.activityinfo.GetWinStreakActivityInfoAndPrizeInfoUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.answer.SubmitWinStreakActivityAnswerAndRewardsUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.historyprize.GetWinStreakActivityHistoryPrizeListUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.question.GetWinStreakActivityQuestionUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.savewinstreak.RecoveryWinStreakActivityUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.status.GetWinStreakActivityStatusUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.todaystatus.GetWinStreakActivityIsChallengeTodayUseCase
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.todaystatus.UpdateWinStreakActivityIsChallengeTodayUseCase
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, and passing a different provider
 * changes where every suspend method runs its use case.
 */
class WinStreakChallengeModel(
    private val getWinStreakActivityInfoAndPrizeInfoUseCase: GetWinStreakActivityInfoAndPrizeInfoUseCase,
    private val getWinStreakActivityStatusUseCase: GetWinStreakActivityStatusUseCase,
    private val getWinStreakActivityQuestionUseCase: GetWinStreakActivityQuestionUseCase,
    private val submitWinStreakActivityAnswerAndRewardsUseCase: SubmitWinStreakActivityAnswerAndRewardsUseCase,
    private val recoveryWinStreakActivityUseCase: RecoveryWinStreakActivityUseCase,
    private val getWinStreakActivityHistoryPrizeListUseCase: GetWinStreakActivityHistoryPrizeListUseCase,
    private val getWinStreakActivityIsChallengeTodayUseCase: GetWinStreakActivityIsChallengeTodayUseCase,
    private val updateWinStreakActivityIsChallengeTodayUseCase: UpdateWinStreakActivityIsChallengeTodayUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得活動資訊與獎勵資訊
     * @param activityId 活動 Id
     * @param startDay 活動天數，可為 null
     */
    suspend fun getActivityInfoAndPrizeInfo(
        activityId: Int,
        startDay: Int? = null,
    ): Result<GetWinStreakActivityInfoAndPrizeInfoUseCase.Response> = withContext(dispatcherProvider.compute()) {
        // Calling getOrThrow and then runCatching gives one failure path. A failed Result from the
        // use case is rethrown and caught again, and so is any exception the call throws, so both
        // reach the caller as Result.failure.
        runCatching {
            // A null startDay is passed on unchanged, so this class picks no default day.
            getWinStreakActivityInfoAndPrizeInfoUseCase(
                request = GetWinStreakActivityInfoAndPrizeInfoUseCase.Request(
                    activityId = activityId,
                    startDay = startDay
                )
            ).getOrThrow()
        }
    }

    /**
     * 取得活動狀態
     * @param activityId 活動 Id
     */
    suspend fun getWinStreakStatus(
        activityId: Int
    ): Result<GetWinStreakActivityStatusUseCase.Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // The activityId goes into the request without any check here, so validation is left
            // to the use case.
            getWinStreakActivityStatusUseCase(
                request = GetWinStreakActivityStatusUseCase.Request(
                    activityId = activityId
                )
            ).getOrThrow()
        }
    }

    /**
     * 取得對應天數答題內容
     * @param activityId 活動 Id
     * @param activityDay 活動天數
     */
    suspend fun getChallengeQuestion(
        activityId: Int,
        activityDay: Int
    ): Result<GetWinStreakActivityQuestionUseCase.Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // The question depends on both values, so a different activityDay for the same
            // activityId asks for a different question.
            getWinStreakActivityQuestionUseCase(
                request = GetWinStreakActivityQuestionUseCase.Request(
                    activityId = activityId,
                    activityDay = activityDay
                )
            ).getOrThrow()
        }
    }

    /**
     * 提交答案以及所獲取對應天數獎勵
     * @param activityId 活動 Id
     * @param activityDay 活動天數
     * @param answerId 答案 Id
     */
    suspend fun submitAnswerAndGetRewards(
        activityId: Int,
        activityDay: Int,
        answerId: Int
    ): Result<SubmitWinStreakActivityAnswerAndRewardsUseCase.Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // The day and the chosen answerId go in one request, so submitting the answer and
            // getting that day's rewards happen in a single use case call.
            submitWinStreakActivityAnswerAndRewardsUseCase(
                request = SubmitWinStreakActivityAnswerAndRewardsUseCase.Request(
                    activityId = activityId,
                    activityDay = activityDay,
                    answerId = answerId
                )
            ).getOrThrow()
        }
    }

    /**
     * 修復連勝
     * @param activityId 活動 Id
     * @param pCoinForRecoverWinStreak 修復連勝所需的 PCoin 數
     * @param interruptionDays 中斷的天數
     */
    suspend fun saveWinStreakActivity(
        activityId: Int,
        pCoinForRecoverWinStreak: Int,
        interruptionDays: Int
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // The return type is Result<Unit>, so runCatching is typed to Unit and any success value
        // from the use case is dropped. The caller only learns whether the call succeeded or
        // failed.
        runCatching {
            recoveryWinStreakActivityUseCase(
                request = RecoveryWinStreakActivityUseCase.Request(
                    activityId = activityId,
                    pCoinForRecoverWinStreak = pCoinForRecoverWinStreak,
                    interruptionDays = interruptionDays
                )
            ).getOrThrow()
        }
    }

    /**
     * 取得用戶歷史獲獎資訊
     * @param fetchCount 取得的數量
     */
    suspend fun getHistoryPrizeList(
        fetchCount: Int,
    ): Result<GetWinStreakActivityHistoryPrizeListUseCase.Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // fetchCount is passed unchecked, so zero or negative counts go to the use case
            // unchanged.
            getWinStreakActivityHistoryPrizeListUseCase(
                request = GetWinStreakActivityHistoryPrizeListUseCase.Request(
                    fetchCount = fetchCount
                )
            ).getOrThrow()
        }
    }

    /**
     * 取得今日是否已挑戰
     */
    fun getIsChallengeTodayFlow(): Flow<Boolean> = getWinStreakActivityIsChallengeTodayUseCase()

    /**
     * 設定今日是否已挑戰
     */
    fun updateIsChallengeToday(
        isChallengeToday: Boolean
    ) {
        // Unlike the suspend methods, this runs on the caller's thread and is not wrapped in
        // runCatching, so any exception from the use case reaches the caller.
        updateWinStreakActivityIsChallengeTodayUseCase(isChallengeToday)
    }
}
