/*
 * Adapts the backend response body to FirstLoginRewardDTO, reading its nullable fields on every
 * call.
 */
package com.privovio.forum.core.repositories.firstloginreward.dto

import com.privovio.backend2.forumocean.service.api.getfirstloginreward.GetFirstLoginRewardResponseBody

class BackendFirstLoginRewardDTO(private val response: GetFirstLoginRewardResponseBody): FirstLoginRewardDTO {
    override fun isFirstLogin(): Boolean {
        // A null field counts as false, here and in hasClaimed.
        return response.isFirstLogin ?: false
    }

    override fun hasClaimed(): Boolean {
        return response.hasClaimed ?: false
    }
}
