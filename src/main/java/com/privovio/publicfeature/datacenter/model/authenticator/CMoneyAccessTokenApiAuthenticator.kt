/*
 * An OkHttp Authenticator that retries a request whose response OkHttp hands it (typically a 401),
 * swapping in a fresh CMoney JWT access token. authenticate reads the token the request carried,
 * gives up on the token-refresh call itself, then, under a lock, either reuses a token another
 * thread already obtained or asks the repository to refresh. Returning null tells OkHttp not to
 * retry, so the caller keeps the original response.
 */
package com.privovio.publicfeature.datacenter.model.authenticator

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.publicfeature.datacenter.extension.isJwtToken
import com.privovio.publicfeature.datacenter.repository.cmoneytoken.CMoneyTokenRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import kotlin.Lazy
import kotlin.collections.getOrNull
import kotlin.text.substringAfter

/**
 * CMoney access token 的 JWT 過期時
 * (呼叫 [CMoneyTokenRepository.refreshAccessToken] 方法給伺服器透過 refresh token 產生新的 JWT token，如果永久失敗則拿原先的回應)
 *
 * @param cmoneyTokenRepository CMoneyTokenRepo
 */
class CMoneyAccessTokenApiAuthenticator(private val cmoneyTokenRepository: Lazy<CMoneyTokenRepository>) :
    Authenticator {
    //lazy to request
    private val getCmoneyTokenRepository: CMoneyTokenRepository
        get() = cmoneyTokenRepository.value

    override fun authenticate(route: Route?, response: Response): Request? {
        // A request without a JWT bearer token has nothing to replace, so it is not retried.
        val accessTokenInResponse = getAccessTokenInResponse(response) ?: return null

        //有可能 refresh access token 也失敗了
        if (isRefreshTokenRequest(response)) {
            // let okhttp know that request failed without retry again.
            return null
        }

        // Serializes concurrent failures: the first thread refreshes, and later ones see that the
        // stored token differs from the one they sent, then reuse it without refreshing again.
        synchronized(this) {
            val currentAccessToken = getCmoneyTokenRepository.accessToken
            if (currentAccessToken != null && currentAccessToken.originContent.isJwtToken() && accessTokenInResponse.originContent != currentAccessToken.originContent) {
                return createRequestWithAccessToken(response.request, currentAccessToken)
            }

            // Blocks OkHttp's thread until the refresh finishes; a failed refresh or a non-JWT
            // result falls through to return null.
            runBlocking {
                getCmoneyTokenRepository.refreshAccessToken()
            }.getOrNull()?.let { newAccessToken ->
                if (newAccessToken.originContent.isJwtToken()) {
                    return createRequestWithAccessToken(response.request, newAccessToken)
                }
            }
            // 如果永久失敗則不帶入新的access token
            return null
        }
    }

    private fun getAccessTokenInResponse(response: Response): AccessToken? {
        // For example, "Bearer abc.def.ghi" gives "abc.def.ghi"; a missing header or prefix gives
        // "", which fails the JWT check.
        val accessToken = response.request.header("Authorization").orEmpty()
            .substringAfter("Bearer ", "")
        return if (accessToken.isJwtToken()) AccessToken(accessToken) else null
    }

    private fun createRequestWithAccessToken(request: Request, accessToken: AccessToken): Request {
        return request.newBuilder()
            .header("Authorization", accessToken.createAuthorizationBearer())
            .build()
    }

    /**
     * Matches a request whose path begins identity/token and whose form field grant_type is
     * refresh_token; a body that is not a form never matches.
     */
    private fun isRefreshTokenRequest(response: Response): Boolean {
        val request = response.request
        val requestBodyGrantType = when (val body = request.body) {
            is FormBody -> {
                var content = ""
                for (index in 0 until body.size) {
                    val key = body.name(index)
                    if (key == "grant_type") {
                        content = body.value(index)
                        break
                    }
                }
                content
            }

            else -> ""
        }
        val uriSegments = request.url.pathSegments
        return uriSegments.getOrNull(0) == "identity"
                && uriSegments.getOrNull(1) == "token"
                && requestBodyGrantType == "refresh_token"
    }
}
