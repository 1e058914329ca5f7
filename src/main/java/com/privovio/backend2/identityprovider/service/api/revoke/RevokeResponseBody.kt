package com.privovio.backend2.identityprovider.service.api.revoke

/**
 * 註銷的 Response body
 */
data class RevokeResponseBody(
    /**
     * 註銷的 Token type
     */
    val tokenType: String?,

    /**
     * 註銷是否成功
     */
    val success: Boolean?
)
