/*
 * Adds a bearer Authorization header to each outgoing request, using the token held by the token
 * repository and refreshing it first once its expiry time has passed. If the refresh fails, the
 * original request goes out without the header. The method is synchronized, so concurrent requests
 * wait while one refresh runs.
 */
package com.privovio.publicfeature.datacenter.model.interceptor

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.publicfeature.datacenter.repository.cmoneytoken.CMoneyTokenRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit
import kotlin.Lazy

/**
 * 專用於 WebSocket 連接的攔截器，加入 cmoney token
 */
class AdditionalInformationWebSocketInterceptor(
    lazyCmoneyTokenRepository: Lazy<CMoneyTokenRepository>
) : Interceptor {
    private val cmoneyTokenRepository by lazyCmoneyTokenRepository

    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val accessToken = cmoneyTokenRepository.accessToken

        var correctAccessToken: AccessToken? = null

        // 驗證 token 是否可用
        val expiredTimeMills = TimeUnit.SECONDS.toMillis(accessToken?.expiredTime ?: 0)
        // expiredTime is compared as epoch seconds against the current epoch milliseconds. A null
        // token or null expiry gives 0, which is always in the past and forces a refresh.
        val isTokenExpired = expiredTimeMills < System.currentTimeMillis()
        if (isTokenExpired) {
            // 更新 token，失敗時不加入 token
            correctAccessToken = runBlocking {
                // runBlocking holds the calling network thread until the suspend refresh returns,
                // and getOrNull turns a failed result into null.
                cmoneyTokenRepository.refreshAccessToken()
            }.getOrNull()
        } else {
            correctAccessToken = accessToken
        }

        return correctAccessToken?.run {
            val authorization = createAuthorizationBearer()
            val request = originRequest.newBuilder()
                .header("Authorization", authorization)
                .build()
            chain.proceed(request)
        } ?: chain.proceed(originRequest)
    }
}
