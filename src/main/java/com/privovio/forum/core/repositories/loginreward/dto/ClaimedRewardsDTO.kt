/*
 * Declares a container that exposes a list of claimed rewards.
 */
package com.privovio.forum.core.repositories.loginreward.dto

interface ClaimedRewardsDTO {
    fun claimedRewards(): List<ClaimedRewardDTO>
}
