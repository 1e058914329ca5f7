/*
 * Submits a user's answer for one day of a win-streak challenge activity and converts the
 * repository's reply into domain types. Invoke switches to the compute dispatcher and builds a
 * repository request from the caller's Request. It then awaits the submission, maps each received
 * prize, and wraps the prizes with the correctness flag in a Response. Any exception thrown inside
 * comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.answer

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakanswer.RepoWinStreakAnswerAndRewardRequest
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.answer.data.WinStreakChallengePrize
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengeMemberAuthType
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengePrizeType
import kotlinx.coroutines.withContext

/**
 * 提交連勝活動答案與抽獎，一次提交獎品後得到獎品
 */
class SubmitWinStreakActivityAnswerAndRewardsUseCase(
    private val winStreakChallengeRepository: WinStreakChallengeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // A thrown repository failure or mapping exception becomes Result.failure here, so
            // invoke returns its errors as values instead of throwing them.
            runCatching {
                val repoRequest = RepoWinStreakAnswerAndRewardRequest(
                    activityId = request.activityId,
                    activityDay = request.activityDay,
                    answerId = request.answerId
                )

                // getOrThrow rethrows the repository's failure so that runCatching records it as
                // this use case's failure, rather than going on to build a response.
                val repoResult = winStreakChallengeRepository.submitWinStreakActivityAnswerAndGetReward(
                    request = repoRequest
                ).getOrThrow()

                // An empty prize list from the repository gives an empty receivedPrizes. Prize
                // type and auth type are converted by mapping functions on the use-case types'
                // companions.
                val prizes = repoResult.receivedPrizes.map {
                    WinStreakChallengePrize(
                        activityId = it.activityId,
                        prizeId = it.prizeId,
                        prizeDay = it.prizeDay,
                        prizeName = it.prizeName,
                        prizeIcon = it.prizeIcon,
                        prizeType = with(WinStreakChallengePrizeType) { it.prizeType.mapToUseCaseType() },
                        itemDescription = it.itemDescription,
                        memberAuthType = with(WinStreakChallengeMemberAuthType) { it.prizeAuthType.mapToUseCaseAuthType() }
                    )
                }
                Response(
                    isCorrect = repoResult.isCorrect,
                    receivedPrizes = prizes
                )
            }
        }
    }

    data class Request(
        val activityId: Int,
        val activityDay: Int,
        val answerId: Int
    )

    data class Response(
        /**
         * 是否答對
         */
        val isCorrect: Boolean,

        /**
         * 回傳被抽中的獎品
         */
        val receivedPrizes: List<WinStreakChallengePrize>
    )
}
