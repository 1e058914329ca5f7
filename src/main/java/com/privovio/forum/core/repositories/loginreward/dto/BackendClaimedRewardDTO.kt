/*
 * Adapts a backend claimed-reward response to ClaimedRewardDTO: each missing text field reads as
 * an empty string, and a missing or unmatched type string resolves to UNKNOWN through
 * LoginRewardType.from.
 */
package com.privovio.forum.core.repositories.loginreward.dto

import com.privovio.backend2.forumocean.service.api.loginreward.ClaimedRewardResponse

class BackendClaimedRewardDTO(
    private val response: ClaimedRewardResponse
) : ClaimedRewardDTO {

    override fun rewardName(): String = response.rewardName ?: ""

    override fun type(): LoginRewardType =
        LoginRewardType.from(response.type ?: "")

    override fun description(): String = response.description ?: ""

    override fun url(): String = response.url ?: ""

    override fun imageUrl(): String = response.imageUrl ?: ""
}
