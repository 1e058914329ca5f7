package com.privovio.accessweb.model

/**
 * Turns a web page address into one that signs the member in with an access token first.
 */
interface WebAccessTokenRepository {
    suspend fun getRedirectUrl(targetUrl: String): Result<String>
}
