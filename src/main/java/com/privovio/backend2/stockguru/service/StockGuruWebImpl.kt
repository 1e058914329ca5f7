/*
 * Runs the bullet-screen request on the provider's compute dispatcher. It maps the arguments into
 * a BulletScreenRequest and sends it through StockGuruService with a bearer token from the
 * manager. checkResponseBody then turns the Retrofit Response into the body using the Gson
 * instance. Any exception thrown inside becomes a failed Result instead of propagating to the
 * caller.
 */
package com.privovio.backend2.stockguru.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.stockguru.service.api.BulletScreenRequest
import com.privovio.backend2.stockguru.service.api.BulletScreenResponse
import com.privovio.backend2.stockguru.service.api.SourceFlag
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

internal class StockGuruWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: StockGuruService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : StockGuruWeb {
    override suspend fun getBulletScreen(
        sourceFlag: SourceFlag,
        memberId: String,
        stockId: String,
        modelId: Int,
        domain: String,
        url: String
    ): Result<BulletScreenResponse> {
        return withContext(dispatcher.compute()) {
            runCatching {
                // The stock id is sent as the request content and the member id as userId, and
                // sourceFlag is reduced to its flag value.
                val request = BulletScreenRequest(
                    sourceFlag = sourceFlag.flag,
                    userId = memberId,
                    content = stockId,
                    modelId = modelId,
                )
                // The token is read from the manager on every call, so a token that has changed
                // since the last call is used for the next request.
                service.getBulletScreen(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    body = request
                ).checkResponseBody(gson)
            }
        }
    }
}
