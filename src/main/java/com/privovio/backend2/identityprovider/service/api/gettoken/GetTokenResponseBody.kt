/*
 * Annotation-free token result built by GetTokenResponseBodyWithError.toRealResponse; every field
 * may be null.
 */
package com.privovio.backend2.identityprovider.service.api.gettoken

data class GetTokenResponseBody(
    val accessToken: String?,
    val expiresIn: Int?,
    val idToken: String?,
    val refreshToken: String?,
    val tokenType: String?
)
