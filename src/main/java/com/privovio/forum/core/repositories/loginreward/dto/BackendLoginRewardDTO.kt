/*
 * Adapts one backend daily login-reward entry to LoginRewardDTO, reading each field from the
 * wrapped response on every call. Missing numbers become 0, missing text becomes empty and a
 * missing claim flag becomes false.
 */
package com.privovio.forum.core.repositories.loginreward.dto

import com.privovio.backend2.forumocean.service.api.loginreward.LoginRewardResponse

class BackendLoginRewardDTO(
    private val response: LoginRewardResponse
) : LoginRewardDTO {

    /**
     * A missing day reads as 0, so callers cannot tell it apart from a real day 0.
     */
    override fun day(): Int = response.day ?: 0

    override fun type(): LoginRewardType =
        LoginRewardType.from(response.type ?: "")

    override fun pCoinAmount(): Int = response.pCoinAmount ?: 0

    override fun rewardName(): String = response.rewardName ?: ""

    override fun description(): String = response.description ?: ""

    override fun url(): String = response.url ?: ""

    override fun imageUrl(): String = response.imageUrl ?: ""

    override fun hasClaimed(): Boolean = response.hasClaimed ?: false
}
