package com.privovio.application_user_behavior

import java.net.URI

/**
 * Share by someone's event record.
 *
 * @param oneLinkUri URI of one onelink.
 * @receiver AnalyticsAgent
 */
suspend fun AnalyticsAgent.shareBySomeoneEvent(oneLinkUri: URI) {
    // Nothing is returned to the caller; whatever the use case yields is dropped here.
    createShareBySomeoneEventUseCase.invoke(uri = oneLinkUri)
}
