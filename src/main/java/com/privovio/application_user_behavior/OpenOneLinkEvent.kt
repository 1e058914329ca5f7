package com.privovio.application_user_behavior

import android.net.Uri

import java.net.URI

/**
 * Create open onelink event.
 *
 * @param onelinkURI Onelink uri
 * @return Uri is source from onelink uri; a failed result is rethrown.
 */
suspend fun AnalyticsAgent.openOneLinkEvent(onelinkURI: URI): Uri {
    // The java.net.URI result is rebuilt as an android.net.Uri from its string form.
    return createOpenOneLinkEventUseCase.invoke(onelinkURI)
        .map {
            // A failed Result is rethrown by getOrThrow instead of being mapped.
            Uri.parse(it.toString())
        }
        .getOrThrow()
}
