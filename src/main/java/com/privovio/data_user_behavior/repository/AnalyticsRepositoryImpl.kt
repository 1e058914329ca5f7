/*
 * Uploads a batch of analytics events. Each domain event is mapped to the web API's event type,
 * and the client information fields are passed as separate request parameters. The web call's
 * Result is handed back to the caller unchanged.
 */
package com.privovio.data_user_behavior.repository

import com.privovio.backend2.userbehavior.service.UserBehaviorWeb
import com.privovio.backend2.userbehavior.service.api.common.Event as ApiEvent
import com.privovio.domain_user_behavior.data.event.Event
import com.privovio.domain_user_behavior.data.information.ClientInformation
import com.privovio.domain_user_behavior.repository.AnalyticsRepository

/**
 * [AnalyticsRepository]的實作
 */
class AnalyticsRepositoryImpl(private val userBehaviorWeb: UserBehaviorWeb) :
    AnalyticsRepository {
    override suspend fun uploadReport(
        clientInformation: ClientInformation,
        events: List<Event>
    ): Result<Unit> {
        // The session id is sent as the process id, and the platform is sent by its code; map
        // keeps the events in their original order.
        return userBehaviorWeb.uploadReport(
            appId = clientInformation.appId,
            events = events.map { it.asApiEvent() },
            processId = clientInformation.sessionId,
            platform = clientInformation.platform.code,
            version = clientInformation.appVersion,
            os = clientInformation.osVersion,
            device = clientInformation.device,
            uuid = clientInformation.uuid,
            firebaseAnonymousToken = clientInformation.firebaseAnonymousToken
        )
    }

    private fun Event.asApiEvent(): ApiEvent {
        return ApiEvent(
            descriptions = descriptions,
            name = name,
            time = time,
            duration = duration
        )
    }
}
