/*
 * Implements LanguageWeb by switching to the IO dispatcher, building a bearer token from the
 * manager's access token, calling LanguageService and passing the response through
 * checkResponseBody with the injected Gson. Each step runs inside runCatching, so a thrown
 * exception comes back as a failed Result instead of propagating.
 */
package com.privovio.backend2.language.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.language.service.api.GetLanguageResponseBody
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageRequestBody
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider and can be replaced by passing another
 * DispatcherProvider.
 */
internal class LanguageWebImpl(
    override val manager: GlobalBackend2Manager,
    internal val service: LanguageService,
    internal val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : LanguageWeb {

    override suspend fun getLanguage(
        domain: String,
        url: String,
    ): Result<GetLanguageResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // The access token is read again on each call, so a changed token is used without
            // rebuilding this object.
            val token = manager.accessToken.createAuthorizationBearer()
            service.getLanguage(
                url = url,
                authorization = token,
            ).checkResponseBody(gson)
        }
    }

    override suspend fun updateLanguage(
        language: String,
        domain: String,
        url: String
    ): Result<UpdateLanguageResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val body = UpdateLanguageRequestBody(
                language = language,
            )
            val token = manager.accessToken.createAuthorizationBearer()
            service.updateLanguage(
                url = url,
                authorization = token,
                body = body
            ).checkResponseBody(gson)
        }
    }
}
