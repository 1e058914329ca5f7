/*
 * Exposes the repository's isChallengeTodayFlow as a Flow<Boolean> through invoke, so callers
 * observe changes instead of reading the value once.
 */
package com.privovio.publicfeature.domain.usecase.winstreakchallenge.todaystatus

import com.privovio.publicfeature.datacenter.repository.winstreakchallenge.WinStreakChallengeRepository
import kotlinx.coroutines.flow.Flow

class GetWinStreakActivityIsChallengeTodayUseCase(
    private val winStreakChallengeRepository: WinStreakChallengeRepository
) {
    operator fun invoke(): Flow<Boolean> {
        return winStreakChallengeRepository.isChallengeTodayFlow
    }
}
