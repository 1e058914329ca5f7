/*
 * Builds a web login URL that carries an access token. getRedirectUrl asks commonWeb for the token
 * on the injected dispatcher, then moves the target URL onto the global domain's scheme and
 * authority and passes it as the redirect parameter of the token login endpoint on that same
 * domain. A failed token fetch is returned as a failed Result, and no URL is built.
 */
package com.privovio.accessweb.model

import android.net.Uri
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.CommonWeb
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * web access token implementation
 */
class WebAccessTokenRepositoryImpl(
    private val manager: GlobalBackend2Manager,
    private val commonWeb: CommonWeb,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : WebAccessTokenRepository {
    override suspend fun getRedirectUrl(targetUrl: String): Result<String> {
        return withContext(dispatcher) {
            // map runs only on success, so a failure keeps its exception. A null token arrives
            // here as an empty string, and the URL is still built with an empty accesstoken value.
            getAccessToken().map { accessToken ->
                val globalDomainUri = Uri.parse(manager.getGlobalDomainUrl())
                val processedTargetUrl = Uri.parse(targetUrl)
                    .buildUpon()
                    .scheme(globalDomainUri.scheme)
                    .authority(globalDomainUri.authority)
                    .build()
                    .toString()
                // appendQueryParameter encodes each value, so the full redirect URL is carried as
                // a single query parameter.
                val processedUrl = Uri.Builder()
                    .scheme(globalDomainUri.scheme)
                    .authority(globalDomainUri.authority)
                    .path("/datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx")
                    .appendQueryParameter("action", "login")
                    .appendQueryParameter("accesstoken", accessToken)
                    .appendQueryParameter("redirect", processedTargetUrl)
                    .build()
                    .toString()
                processedUrl
            }
        }
    }

    /**
     * 取得 access token
     */
    private suspend fun getAccessToken(): Result<String> {
        return commonWeb.getAccessToken().fold(
            onSuccess = {
                Result.success(it.accessToken ?: "")
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }
}
