/*
 * Uploads user behavior events. The parameters are packed into one LogRequestBody and posted
 * through UserBehaviorService on the io dispatcher, with a bearer header from the manager's access
 * token. The empty reply is turned into Result<Unit>. The url and domain arrive already resolved
 * by the defaults of UserBehaviorWeb.
 */
package com.privovio.backend2.userbehavior.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.userbehavior.service.api.common.Event
import com.privovio.backend2.userbehavior.service.api.log.LogRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Uploads the events with the member's bearer token; any failure comes back as a failed Result.
 */
internal class UserBehaviorWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: UserBehaviorService,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : UserBehaviorWeb {

    /**
     * Every parameter maps one-to-one onto a LogRequestBody field. The nullable uuid and
     * firebaseAnonymousToken are passed on unchanged, and an empty events list is still sent as a
     * request.
     */
    override suspend fun uploadReport(
        events: List<Event>,
        processId: String,
        appId: Int,
        platform: Int,
        version: String,
        os: String,
        device: String,
        uuid: String?,
        firebaseAnonymousToken: String?,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            // handleNoContent has to yield Unit for runCatching to produce Result<Unit>, so the
            // caller gets no data back from the reply, only success or failure.
            service.uploadReport(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                requestBody = LogRequestBody(
                    events = events,
                    processId = processId,
                    appId = appId,
                    platform = platform,
                    version = version,
                    os = os,
                    device = device,
                    uuid = uuid,
                    firebaseAnonymousToken = firebaseAnonymousToken
                )
            ).handleNoContent(gson)
        }
    }
}
