/*
 * Wraps the backend claimed-rewards response and adapts each entry through
 * BackendClaimedRewardDTO; a null list yields an empty list rather than null.
 */
package com.privovio.forum.core.repositories.loginreward.dto

import com.privovio.backend2.forumocean.service.api.loginreward.ClaimedRewardsResponse

class BackendClaimedRewardsDTO(
    private val response: ClaimedRewardsResponse
) : ClaimedRewardsDTO {

    override fun claimedRewards(): List<ClaimedRewardDTO> =
        response.claimedRewards?.map { BackendClaimedRewardDTO(it) } ?: emptyList()
}
