/*
 * Passes the given Boolean through invoke to the repository's updateIsChallengeToday and returns
 * Unit, so nothing here reports whether or when the value was stored.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.todaystatus

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository

class UpdateWinStreakActivityIsChallengeTodayUseCase(
    private val winStreakChallengeRepository: WinStreakChallengeRepository
) {
    operator fun invoke(isChallengeToday: Boolean) {
        winStreakChallengeRepository.updateIsChallengeToday(
            isChallengeToday = isChallengeToday
        )
    }
}
