/*
 * Runs one market's additional-information calls. Each call switches to the io dispatcher, builds
 * a bearer header from manager.accessToken at that moment, and sends the request body.
 * checkResponseBody then turns the Retrofit response into its body using gson. runCatching wraps
 * all of this, so a network error, a rejected response or a parse error each come back as a failed
 * Result rather than a thrown exception. The default urls on the interface read domain and
 * pathName, and these go through the lambdas given by the di module, so the market's setting
 * adapter is read again on each call.
 */
package com.privovio.backend2.additioninformationrevisit.service

import com.privovio.backend2.additioninformationrevisit.service.api.information.InformationRequestBody
import com.privovio.backend2.additioninformationrevisit.service.api.information.SignalRequestBody
import com.privovio.backend2.additioninformationrevisit.service.api.otherquery.OtherQueryRequestBody
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * One market's service: [domainOf] and [pathNameOf] read that market's setting adapter on each
 * call. Any failure comes back as a failed Result.
 */
internal class AdditionalInformationRevisitWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: AdditionalInformationRevisitService,
    private val gson: Gson,
    private val domainOf: (GlobalBackend2Manager) -> String,
    private val pathNameOf: (GlobalBackend2Manager) -> String,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationRevisitWeb {

    /**
     * Calls domainOf on every read, so the value follows the adapter's current setting.
     */
    override val domain: String
        get() = domainOf(manager)

    /**
     * Like domain, this calls pathNameOf on every read.
     */
    override val pathName: String
        get() = pathNameOf(manager)

    override suspend fun getOtherQuery(
        requestType: String,
        responseType: String,
        columns: List<String>,
        parameter: String,
        steps: List<String>,
        url: String
    ): Result<List<List<String>>> = withContext(dispatcher.io()) {
        // An exception thrown by the service call or by checkResponseBody becomes Result.failure
        // here.
        runCatching {
            service.getOtherQuery(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = OtherQueryRequestBody(requestType, responseType, columns, parameter, steps)
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getInformation(
        query: String,
        typeName: String,
        version: Int,
        columns: List<String>,
        keyNamePath: List<String>,
        value: String?,
        steps: List<String>,
        url: String
    ): Result<List<List<String>>> = withContext(dispatcher.io()) {
        runCatching {
            // The token is read at call time, so a token refreshed between calls is used by the
            // next one.
            service.getInformation(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = InformationRequestBody(typeName, version, columns, keyNamePath, value, steps)
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getSignal(
        channels: List<String>,
        version: Int,
        columns: List<String>,
        url: String
    ): Result<Map<String, List<List<String>>>> = withContext(dispatcher.io()) {
        // On success, the map holds each requested channel's rows under that channel's key, as the
        // service returned them.
        runCatching {
            service.getSignal(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = SignalRequestBody(channels, version, columns)
            ).checkResponseBody(gson)
        }
    }
}
