/*
 * Builds the two URLs a web page is opened with to carry the signed-in session over: a
 * silent-renew authorization URL on the identity provider, and an access-token login URL on a
 * configurable domain. Both methods switch to the IO dispatcher and wrap their work in
 * runCatching, so a thrown exception reaches the caller as a failed Result instead of propagating.
 * The silent-renew path reads the domain, client id and current access token from the Backend2
 * manager. The login path fetches a token through CommonWeb and takes its domain from remote
 * config, with a fixed fallback. The methods share no mutable state and can be called in any
 * order.
 */
package com.privovio.publicfeature.datacenter.repository.redirectauthorization

import android.net.Uri
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getMobileServiceAccessTokenLoginDomain
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.accesstoken.data.RepoExchangeAccessTokenReq
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.accesstoken.data.RepoExchangeAccessTokenRes
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.silenttoken.data.RepoExchangeSilentTokenReq
import com.privovio.publicfeature.datacenter.repository.redirectauthorization.silenttoken.data.RepoExchangeSilentTokenRes
import kotlinx.coroutines.withContext

/**
 * 預設實作，依賴 Backend2 與 CommonWeb 取得 token。
 */
class RedirectAuthorizationRepositoryImpl(
    private val backend2Manager: GlobalBackend2Manager,
    private val commonWeb: CommonWeb,
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : RedirectAuthorizationRepository {

    /**
     * Builds the silent-renew URL locally from the request and the Backend2 manager's current
     * values; it makes no network call itself.
     */
    override suspend fun exchangeSilentToken(
        request: RepoExchangeSilentTokenReq
    ): Result<RepoExchangeSilentTokenRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            // 利用 AccessToken + target_uri 組出 silent_renew 網址
            val redirectUrl = request.targetUrl
            val safeRedirectUrl = Uri.parse(redirectUrl).toString()
            val isTestingUrl = request.isTestingUrl
            val challenge = request.challengeCode

            // backend
            val identityProvider = backend2Manager.identityProviderSettingAdapter.domain
            val clientId = backend2Manager.clientId
            // The request's testing flag only chooses which constant is sent as redirect_uri; the
            // identity provider domain is the same either way.
            val redirectUri = if (isTestingUrl) {
                Uri.parse(TESTING_REDIRECT_URL).toString()
            } else {
                Uri.parse(OFFICIAL_REDIRECT_URL).toString()
            }
            val accessToken = backend2Manager.accessToken.originContent
            // The domain is joined to the path as-is, with no slash added, so it has to end with
            // "/" already. Each appendQueryParameter encodes its value, so the target URL is
            // nested as a single encoded parameter.
            val silentRenewUri =
                Uri.parse("${identityProvider}identity/authorize/silent_renew").buildUpon().appendQueryParameter(
                    QUERY_KEY_RESPONSE_TYPE,
                    "code"
                ).appendQueryParameter(
                    QUERY_KEY_CLIENT_ID,
                    clientId
                ).appendQueryParameter(
                    QUERY_KEY_REDIRECT_URI,
                    redirectUri
                ).appendQueryParameter(
                    QUERY_KEY_CODE_CHANGE_METHOD,
                    "S256"
                ).appendQueryParameter(
                    QUERY_KEY_CODE_CHALLENGE,
                    challenge
                ).appendQueryParameter(
                    QUERY_KEY_ACCESS_TOKEN,
                    accessToken
                ).appendQueryParameter(
                    QUERY_KEY_TARGET_URI,
                    safeRedirectUrl
                ).toString()
            RepoExchangeSilentTokenRes(silentRenewUri)
        }
    }

    /**
     * Needs a token that is both fetched and non-empty before it builds anything. The target URL
     * is wrapped twice: first with the protocol parameter, then as the redirect value of the login
     * URL.
     */
    override suspend fun exchangeAccessToken(
        request: RepoExchangeAccessTokenReq
    ): Result<RepoExchangeAccessTokenRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            // getOrThrow rethrows a failed fetch inside runCatching, which turns it into a failed
            // Result. A null token becomes "" so that the check below also covers it.
            val accessToken = commonWeb.getAccessToken().getOrThrow().accessToken.orEmpty()
            // An empty token throws IllegalArgumentException, which the caller receives as
            // Result.failure with this message.
            require(accessToken.isNotEmpty()) { "取得Token失敗" }
            val targetUrlAppendParameter = request.targetUrlAppendParameter
            // Example: a target "page?x=1" with protocol p becomes "page?x=1&protocal=p". That
            // whole string is then encoded again when it is passed as the redirect value.
            val safeRedirectUrl = Uri.parse(request.targetUrl)
                .buildUpon()
                .appendQueryParameter(
                    QUERY_PROTOCOL,
                    targetUrlAppendParameter.protocol
                )
                .toString()
            // Both null and blank config values are discarded. A usable value gets a trailing
            // slash, so it can be joined directly to the endpoint path below.
            val configuredDomain = remoteConfigManager.getMobileServiceAccessTokenLoginDomain()
                .takeUnless { domain -> domain.isNullOrBlank() }
                ?.ensureTrailingSlash()
            // Falls back to the built-in domain only when the config yields nothing usable.
            val loginDomain = configuredDomain ?: DEFAULT_ACCESS_TOKEN_LOGIN_DOMAIN
            val accessTokenLoginUrl =
                Uri.parse("${loginDomain}datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx")
                    .buildUpon()
                    .appendQueryParameter(
                        QUERY_ACTION,
                        "login"
                    ).appendQueryParameter(
                        QUERY_ACCESS_TOKEN,
                        accessToken
                    ).appendQueryParameter(
                        QUERY_REDIRECT,
                        safeRedirectUrl
                    ).toString()
            RepoExchangeAccessTokenRes(accessTokenLoginUrl)
        }
    }

    companion object {
        private const val OFFICIAL_REDIRECT_URL = "blank"
        private const val TESTING_REDIRECT_URL = "blank"
        private const val QUERY_KEY_RESPONSE_TYPE = "response_type"
        private const val QUERY_KEY_CLIENT_ID = "client_id"
        private const val QUERY_KEY_REDIRECT_URI = "redirect_uri"
        private const val QUERY_KEY_CODE_CHANGE_METHOD = "code_change_method"
        private const val QUERY_KEY_CODE_CHALLENGE = "code_challenge"
        private const val QUERY_KEY_CODE = "code"
        private const val QUERY_KEY_ACCESS_TOKEN = "access_token"
        private const val QUERY_KEY_TARGET_URI = "target_uri"
        private const val QUERY_ACTION = "action"
        private const val QUERY_ACCESS_TOKEN = "accesstoken"
        private const val QUERY_REDIRECT = "redirect"
        private const val QUERY_PROTOCOL = "protocal"
        private const val DEFAULT_ACCESS_TOKEN_LOGIN_DOMAIN = "https://api.cmoney.tw/"

        /**
         * Example: "host" becomes "host/", while "host/" is left unchanged. The function never
         * adds a second slash.
         */
        private fun String.ensureTrailingSlash(): String {
            return if (endsWith("/")) this else "$this/"
        }
    }

}
