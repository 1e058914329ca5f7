/*
 * Fetches the win-streak history prize list from the repository and converts it into use-case
 * types. invoke builds a repository request from the caller's fetch count and runs the call on the
 * compute dispatcher. It maps each repository prize field by field and returns the list inside a
 * Result, so any thrown failure becomes a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.historyprize

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakhistory.RepoWinStreakHistoryPrize
import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.data.winstreakhistory.RepoWinStreakHistoryRequest
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengeMemberAuthType
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.data.WinStreakChallengePrizeType
import com.privovio.publicfeature.domain.usecase.winstreakchallenge.historyprize.data.WinStreakChallengeHistoryPrize
import kotlinx.coroutines.withContext

/**
 * 取得連續贏家歷史活動的紀錄
 */
class GetWinStreakActivityHistoryPrizeListUseCase(
    private val winStreakChallengeRepository: WinStreakChallengeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Repository or mapping failures come back as a failed Result rather than being thrown to the
     * caller.
     */
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // This shadows the parameter. recordSn is always sent as 0, so only fetchCount
                // comes from the caller.
                val request = RepoWinStreakHistoryRequest(
                    fetchCount = request.fetchCount,
                    recordSn = 0
                )
                // getOrThrow rethrows a repository failure so that runCatching captures it as this
                // method's failed Result.
                val response = winStreakChallengeRepository.getWinStreakActivityHistoryPrizeList(
                    request = request
                ).getOrThrow()
                Response(historyPrizeList = mapToUseCasePrize(response.historyPrizeList))
            }
        }

    private fun mapToUseCasePrize(
        repoPrizeList: List<RepoWinStreakHistoryPrize>
    ): List<WinStreakChallengeHistoryPrize> {
        // Keeps the repository list's order and size, and an empty list maps to an empty list. The
        // prize and auth types are converted by extension functions brought into scope with with.
        return repoPrizeList.map {
            WinStreakChallengeHistoryPrize(
                recordSn = it.recordSn,
                prizeId = it.prizeId,
                getPrizeTime = it.getPrizeTime,
                prizeName = it.prizeName,
                prizeIconUrl = it.prizeIconUrl,
                description = it.description,
                prizeType = with(WinStreakChallengePrizeType) { it.prizeType.mapToUseCaseType() },
                memberAuthType = with(WinStreakChallengeMemberAuthType) { it.prizeAuthType.mapToUseCaseAuthType() }
            )
        }
    }

    data class Request(
        val fetchCount: Int
    )

    data class Response(
        val historyPrizeList: List<WinStreakChallengeHistoryPrize>
    )
}
