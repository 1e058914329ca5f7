/*
 * Fetches a win streak activity and its prize list from the repository in one call, converts both
 * into use-case data types and returns them wrapped in a Result. The invoke operator switches to
 * the compute dispatcher and builds the repository request from the activityId and the optional
 * startDay. It unwraps the repository Result, then passes the prize list and the activity info
 * through the private converters. An exception thrown anywhere along that path, including a failed
 * repository Result, comes back to the caller as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.activityinfo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.RepoActivityType
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo.RepoWinStreakActivityInfo
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakinfo.RepoWinStreakInfoRequest
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.activityinfo.data.WinStreakChallengeActivityInfo
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.activityinfo.data.WinStreakChallengePrizeInfo
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengeActivityType
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengeMemberAuthType
import kotlinx.coroutines.withContext

/**
 * 取得連贏挑戰活動Info以及PrizeInfo
 *
 * @param winStreakChallengeRepository use to get info by activity id
 * @param dispatcherProvider 協程
 */
class GetWinStreakActivityInfoAndPrizeInfoUseCase(
    private val winStreakChallengeRepository: WinStreakChallengeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Callers use the class as a function, as in useCase(Request(activityId, startDay)); startDay
     * defaults to null and is passed to the repository unchanged.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // runCatching turns any throw in this block, whether from getOrThrow or from the mappings,
        // into Result.failure.
        runCatching {
            // getOrThrow rethrows a failed repository Result so that the surrounding runCatching
            // reports it as this use case's failure.
            val response = winStreakChallengeRepository.getWinStreakActivityInfoAndPrizeInfo(
                request = RepoWinStreakInfoRequest(
                    activityId = request.activityId,
                    startDay = request.startDay
                )
            ).getOrThrow()

            // Prizes keep their order and their fields, and only prizeAuthType is converted,
            // through the mapToUseCaseAuthType extension that with() brings into scope. An empty
            // list gives an empty list.
            val prizeInfoList = response
                .prizeInfoList
                .map { info ->
                    WinStreakChallengePrizeInfo(
                        recordSn = info.recordSn,
                        id = info.id,
                        day = info.day,
                        name = info.name,
                        icon = info.icon,
                        memberAuthType = with(WinStreakChallengeMemberAuthType) { info.prizeAuthType.mapToUseCaseAuthType() }
                    )
                }

            Response(
                winStreakActivityInfo = response.winStreakActivityInfo.toUseCaseActivityInfo(),
                winStreakPrizeInfoList = prizeInfoList
            )
        }
    }

    private fun RepoWinStreakActivityInfo?.toUseCaseActivityInfo(): WinStreakChallengeActivityInfo {
        // A null activity info is not treated as an error: it becomes the value returned by
        // getEmptyInfo, so the Response never holds a null activity.
        if (this == null) return WinStreakChallengeActivityInfo.getEmptyInfo()

        // backgroundImageUrl is read from the nested extraInfo, and the other fields are copied
        // across directly.
        return WinStreakChallengeActivityInfo(
            id = id,
            activityType = activityType.mapToUseCaseType(),
            name = name,
            startDate = startDate,
            endDate = endDate,
            backgroundImageUrl = extraInfo.backgroundImageUrl
        )
    }

    private fun RepoActivityType.mapToUseCaseType(): WinStreakChallengeActivityType {
        // The when has no else branch, so it is exhaustive over RepoActivityType; adding a new
        // repository value stops compilation until a mapping is added here. Each value maps to the
        // use-case type of the same name.
        return when (this) {
            RepoActivityType.NONE -> WinStreakChallengeActivityType.NONE
            RepoActivityType.FIXED_DAY_REWARD -> WinStreakChallengeActivityType.FIXED_DAY_REWARD
            RepoActivityType.CONTINUOUS_LOGIN_REWARD -> WinStreakChallengeActivityType.CONTINUOUS_LOGIN_REWARD
            RepoActivityType.ACCUMULATE_LOGIN_REWARD -> WinStreakChallengeActivityType.ACCUMULATE_LOGIN_REWARD
            RepoActivityType.APPOINTED_DAY_REWARD -> WinStreakChallengeActivityType.APPOINTED_DAY_REWARD
            RepoActivityType.WIN_STREAK_CHALLENGE -> WinStreakChallengeActivityType.WIN_STREAK_CHALLENGE
        }
    }

    /**
     * @param activityId 活動ID
     * @param startDay 起始日
     */
    data class Request(
        val activityId: Int,
        val startDay: Int? = null
    )

    /**
     * @param winStreakActivityInfo 活動資訊
     * @param winStreakPrizeInfoList 獎品資訊
     */
    data class Response(
        val winStreakActivityInfo : WinStreakChallengeActivityInfo,
        val winStreakPrizeInfoList : List<WinStreakChallengePrizeInfo>
    )
}
