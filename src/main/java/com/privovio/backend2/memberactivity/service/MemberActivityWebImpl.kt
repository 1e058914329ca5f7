/*
 * Wraps the MemberActivityService calls for member login tags and product views so each one
 * suspends on the IO dispatcher and returns a Result instead of throwing. Each call builds a
 * bearer header from the manager's access token and sends the request to the url the caller gives.
 * It then passes the response and the Gson instance to a shared extension, which yields the
 * result.
 */
package com.privovio.backend2.memberactivity.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.memberactivity.service.api.logintag.get.GetMemberLoginTagResponseBody
import com.privovio.backend2.memberactivity.service.api.logintags.get.GetMemberLoginTagsResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider can be replaced through the constructor and defaults to
 * DefaultDispatcherProvider.
 */
internal class MemberActivityWebImpl(
    override val manager: GlobalBackend2Manager,
    private val memberActivityService: MemberActivityService,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MemberActivityWeb {

    override suspend fun getMemberLoginTag(
        domain: String,
        url: String
    ): Result<GetMemberLoginTagResponseBody> {
        return withContext(dispatcherProvider.io()) {
            // runCatching turns any exception from the token lookup, the request or the response
            // check into Result.failure.
            kotlin.runCatching {
                // The token is read from the manager on every call, so a token changed there
                // applies to the next request.
                val response = memberActivityService.getMemberLoginTag(
                    url = url,
                    authrization = manager.accessToken.createAuthorizationBearer()
                )

                response.checkResponseBody(gson = gson)
            }
        }
    }

    override suspend fun addProductView(
        productType: Long,
        productId: Long,
        domain: String,
        url: String
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                val response = memberActivityService.addProductView(
                    url = url,
                    authrization = manager.accessToken.createAuthorizationBearer()
                )
                // handleNoContent is used instead of checkResponseBody, which matches the
                // Result<Unit> return type.
                response.handleNoContent(gson = gson)
            }
        }
    }

    override suspend fun getMemberLoginTags(
        appIds: List<Int>,
        domain: String,
        url: String
    ): Result<List<GetMemberLoginTagsResponseBody>> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                // appIds is forwarded unchanged, and the list result is inferred from the declared
                // return type.
                val response = memberActivityService.getMemberLoginTags(
                    url = url,
                    authrization = manager.accessToken.createAuthorizationBearer(),
                    appIds = appIds
                )

                response.checkResponseBody(gson = gson)
            }
        }
    }
}
