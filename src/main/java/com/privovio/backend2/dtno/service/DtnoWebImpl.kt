/*
 * Turns a GetDtnoRequest into a signed POST and returns the table as a Result. The call runs on
 * the io dispatcher. Its response is checked with the injected Gson, and the checked body is then
 * converted by toRealResponse into the DtnoData that the Result carries.
 */
package com.privovio.backend2.dtno.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.dtno.service.api.dtno.get.GetDtnoRequest
import com.privovio.backend2.dtno.service.api.dtno.get.GetDtnoRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token; any failure comes back as a failed Result.
 */
internal class DtnoWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: DtnoService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : DtnoWeb {

    /**
     * The url comes through the interface defaults, so this override never reads the dtno settings
     * itself.
     */
    override suspend fun getDtno(request: GetDtnoRequest, domain: String, url: String): Result<DtnoData> =
        withContext(dispatcher.io()) {
            // Three steps sit inside runCatching: the network call, the body check and the
            // toRealResponse conversion. An exception from any of them becomes Result.failure.
            runCatching {
                // The request's five fields are copied into a new GetDtnoRequestBody one by one,
                // so a field added to the request is not sent until it is copied here too.
                service.getDtno(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    body = GetDtnoRequestBody(
                        dtno = request.dtno,
                        ftno = request.ftno,
                        params = request.params,
                        assignSpid = request.assignSpid,
                        keyMap = request.keyMap
                    )
                ).checkResponseBody(gson).toRealResponse()
            }
        }
}
