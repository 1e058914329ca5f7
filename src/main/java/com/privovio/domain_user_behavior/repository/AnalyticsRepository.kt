/*
 * Sends the client information and the whole event list in one call; the Result tells whether the
 * upload worked.
 */
package com.privovio.domain_user_behavior.repository

import com.privovio.domain_user_behavior.data.event.Event
import com.privovio.domain_user_behavior.data.information.ClientInformation

/**
 * 上傳使用者行為 report 至後台
 */
interface AnalyticsRepository {
    suspend fun uploadReport(
        clientInformation: ClientInformation,
        events: List<Event>
    ): Result<Unit>
}
