/*
 * Implements LoginRewardRepository on top of ForumOceanWeb. Each method awaits one service call
 * that returns a Result, wraps a successful body in a backend DTO, and passes the outcome through
 * backend2ExceptionParsed.
 */
package com.privovio.forum.core.repositories.loginreward

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.loginreward.dto.BackendClaimedRewardsDTO
import com.privovio.forum.core.repositories.loginreward.dto.BackendLoginRewardStatusDTO
import com.privovio.forum.core.repositories.loginreward.dto.ClaimedRewardsDTO
import com.privovio.forum.core.repositories.loginreward.dto.LoginRewardStatusDTO

class LoginRewardApiRepository(
    private val service: ForumOceanWeb
) : LoginRewardRepository {

    override suspend fun getLoginRewardStatus(): Result<LoginRewardStatusDTO> {
        val result = service.getLoginRewardStatus()
        // mapCatching turns an exception thrown while building the DTO into a failed Result, and a
        // failure from the service call passes through unchanged before backend2ExceptionParsed.
        return result.mapCatching { body ->
            BackendLoginRewardStatusDTO(body)
        }.backend2ExceptionParsed()
    }

    override suspend fun checkIn(): Result<LoginRewardStatusDTO> {
        val result = service.checkInLoginReward()
        return result.mapCatching { body ->
            BackendLoginRewardStatusDTO(body)
        }.backend2ExceptionParsed()
    }

    override suspend fun getClaimedRewards(): Result<ClaimedRewardsDTO> {
        val result = service.getClaimedRewards()
        // The whole list response becomes one BackendClaimedRewardsDTO, not one DTO per item.
        return result.mapCatching { list ->
            BackendClaimedRewardsDTO(list)
        }.backend2ExceptionParsed()
    }
}
