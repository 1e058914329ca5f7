/*
 * Runs the slot lookup and the impression-tracking call on the IO dispatcher and wraps each
 * outcome in a Result, so thrown exceptions come back as failures instead of propagating. The slot
 * lookup builds its bearer header from the manager's access token at call time.
 */
package com.privovio.backend2.cmad.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cmad.service.api.getslots.GetSlotsRequestBody
import com.privovio.backend2.cmad.service.api.getslots.GetSlotsResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class CmadWebImpl(
    override val globalBackend2Manager: GlobalBackend2Manager,
    private val service: CmadService,
    private val gson:Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CmadWeb{

    override suspend fun getSlots(
        slots: List<GetSlotsRequestBody.Slot>,
        domain: String,
        url: String
    ): Result<GetSlotsResponseBody> = withContext(dispatcher.io()){
        runCatching {
            // The token is fetched fresh on every call, so it is never cached here.
            service.getSlots(
                url,
                authorization = createAuthorizationBearer(globalBackend2Manager.getAccessToken()),
                body = GetSlotsRequestBody(slots)
            ).checkResponseBody(gson)
        }
    }

    override suspend fun trackImpression(token: String, domain: String, url: String): Result<Unit> {
        return withContext(dispatcher.io()) {
            runCatching {
                // Only the given token is sent, with no bearer header.
                service.trackImpression(url, token).handleNoContent(gson)
            }
        }
    }
}
