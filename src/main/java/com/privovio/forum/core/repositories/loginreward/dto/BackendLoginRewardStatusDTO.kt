/*
 * Adapts the backend login-reward status to LoginRewardStatusDTO, defaulting missing counters to 0
 * and the check-in flag to false. Each rewards() call maps the response list afresh into
 * BackendLoginRewardDTO wrappers, or returns an empty list when it is absent.
 */
package com.privovio.forum.core.repositories.loginreward.dto

import com.privovio.backend2.forumocean.service.api.loginreward.LoginRewardStatusResponse

class BackendLoginRewardStatusDTO(
    private val response: LoginRewardStatusResponse
) : LoginRewardStatusDTO {

    override fun campaignId(): Int = response.campaignId ?: 0

    override fun checkedInDays(): Int = response.checkedInDays ?: 0

    override fun hasCheckedInToday(): Boolean = response.hasCheckedInToday ?: false

    override fun rewards(): List<LoginRewardDTO> =
        response.rewards?.map { BackendLoginRewardDTO(it) } ?: emptyList()
}
