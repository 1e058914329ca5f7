/*
 * Wraps a backend login-info response and returns its last login time unchanged, including null.
 */
package com.privovio.forum.core.repositories.onboard.dto

import com.privovio.backend2.forumocean.service.api.variable.response.logininforesponse.LoginInfoResponse

class BackendLoginInfoDTO(
    private val dto: LoginInfoResponse
) : LoginInfoDTO {
    override fun lastLoginTime(): Long? = dto.lastLoginTime
}
