/*
 * Fetches event and campaign lists from the calendar backend. Each call switches to the IO
 * dispatcher and sends a bearer header built from the manager's current access token. It then
 * parses the response with checkResponseBody and the injected Gson. Every outcome, including a
 * failure to get the token, comes back as a Result instead of a thrown exception.
 */
package com.privovio.backend2.eventcalendar.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.eventcalendar.service.api.GetCampaignsResponseBody
import com.privovio.backend2.eventcalendar.service.api.GetEventResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

internal class EventCalendarWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: EventCalendarService,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : EventCalendarWeb {
    override suspend fun getEvent(domain: String, url: String): Result<List<GetEventResponseBody>> =
        withContext(dispatcherProvider.io()) {
            try {
                // The token is read again for each request, so each call uses whatever token the
                // manager holds at that moment.
                val response = service.getEvent(
                    url,
                    manager.getAccessToken().createAuthorizationBearer()
                )
                val data = response.checkResponseBody(gson)
                Result.success(data)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }

    override suspend fun getCampaigns(
        domain: String,
        url: String
    ): Result<List<GetCampaignsResponseBody>> = withContext(dispatcherProvider.io()) {
        try {
            val response = service.getCampaigns(
                url,
                manager.getAccessToken().createAuthorizationBearer()
            )
            // Errors from the service call or from checkResponseBody end up in the catch below as
            // Result.failure.
            val data = response.checkResponseBody(gson)
            Result.success(data)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
