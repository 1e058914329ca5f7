/*
 * The contract for login rewards: suspend functions that must run in a coroutine and report their
 * outcome as a Result for callers to inspect.
 */
package com.privovio.forum.core.repositories.loginreward

import com.privovio.forum.core.repositories.loginreward.dto.ClaimedRewardsDTO
import com.privovio.forum.core.repositories.loginreward.dto.LoginRewardStatusDTO

interface LoginRewardRepository {
    suspend fun getLoginRewardStatus(): Result<LoginRewardStatusDTO>

    suspend fun checkIn(): Result<LoginRewardStatusDTO>

    suspend fun getClaimedRewards(): Result<ClaimedRewardsDTO>
}
