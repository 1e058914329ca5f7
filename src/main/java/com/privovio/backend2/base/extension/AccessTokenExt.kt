/*
 * Builds the Authorization header value for an access token, as an extension and as a plain
 * function delegating to it.
 */
package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.request.AccessToken

fun AccessToken.createAuthorizationBearer(): String {
    return "Bearer $originContent"
}

/**
 * Same as [AccessToken.createAuthorizationBearer], in call form.
 */
@JvmName("createAuthorizationBearerOf")
fun createAuthorizationBearer(accessToken: AccessToken): String = accessToken.createAuthorizationBearer()
