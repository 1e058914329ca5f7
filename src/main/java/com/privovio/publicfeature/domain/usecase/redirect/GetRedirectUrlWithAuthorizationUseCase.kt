/*
 * Turns a target URL into a redirect URL according to one of three exchange modes, running on the
 * compute dispatcher. Two modes ask the redirect-authorization repository to build the URL, and
 * the JWT one sends a freshly created code challenge with the request. The third mode builds the
 * URL locally by appending a hashed member id.
 */
package com.privovio.publicfeature.domain.usecase.redirect

import android.net.Uri
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.RedirectAuthorizationRepository
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.accesstoken.data.RepoExchangeAccessTokenReq
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.silenttoken.data.RepoExchangeSilentTokenReq
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.model.redirect.pkce.PKCEModel
import com.privovio.publicfeature.utils.utils.getMd5MessageDigestString
import kotlinx.coroutines.withContext

/**
 * 將URL用Authorization的格式拿到網址
 */
class GetRedirectUrlWithAuthorizationUseCase(
    private val redirectAuthorizationRepository: RedirectAuthorizationRepository,
    private val pkceModel: PKCEModel,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Each mode selects one branch of invoke: AccessToken carries the protocol sent as a target
     * URL parameter, and JWT only flags whether the testing URL is requested.
     */
    sealed class ExchangeMode {
        data class AccessToken(val protocol: String) : ExchangeMode()
        data class JWT(val isTestingUrl: Boolean = false) : ExchangeMode()
        object AppendCMoneyMemberId : ExchangeMode()
    }

    /**
     * 依照 [targetUrl] 跟 [ExchangeMode] 去完成 url exchange
     */
    suspend operator fun invoke(
        targetUrl: String,
        exchangeMode: ExchangeMode
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Repository and user lookups call getOrThrow, so any of their failures is thrown here and
        // turned into a failed Result instead of escaping to the caller.
        runCatching {
            val toUrl: String = when (exchangeMode) {
                is ExchangeMode.AccessToken -> {
                    val req = RepoExchangeAccessTokenReq(
                        targetUrl = targetUrl,
                        targetUrlAppendParameter = RepoExchangeAccessTokenReq.TargetUrlAppendParameter(protocol = exchangeMode.protocol)
                    )
                    redirectAuthorizationRepository.exchangeAccessToken(request = req)
                        .getOrThrow().url
                }
                is ExchangeMode.JWT -> {
                    // A new challenge is created on every JWT call, never reused between calls.
                    val codeChallenge: String = pkceModel.createCodeChallengeWithSha256()
                    val req = RepoExchangeSilentTokenReq(
                        targetUrl = targetUrl,
                        challengeCode = codeChallenge,
                        isTestingUrl = exchangeMode.isTestingUrl
                    )
                    redirectAuthorizationRepository.exchangeSilentToken(request = req)
                        .getOrThrow().url
                }
                ExchangeMode.AppendCMoneyMemberId -> {
                    val memberId = userRepository.getUserInformation()
                        .getOrThrow().memberId
                    // The member id's UTF-8 bytes are fed to the digest, and its string form goes
                    // into the URL rather than the raw id.
                    val pureMemberId = getMd5MessageDigestString { digest ->
                        digest.update(memberId.toByteArray(Charsets.UTF_8))
                    }
                    Uri.parse(targetUrl.removeSuffix("/")).buildUpon()
                        .appendQueryParameter(QUERY_PARAM_USER_ID, pureMemberId)
                        .toString()
                }
            }
            Response(url = toUrl)
        }
    }

    data class Response(val url: String)

    companion object {
        /**
         * Query key under which the hashed member id is appended.
         */
        private const val QUERY_PARAM_USER_ID = "user_id"
    }
}
