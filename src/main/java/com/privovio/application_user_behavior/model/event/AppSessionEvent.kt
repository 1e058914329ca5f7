package com.privovio.application_user_behavior.model.event

import com.privovio.application_user_behavior.AnalyticsAgent
import com.privovio.application_user_behavior.data.appsetid.SavedAppSetId
import com.privovio.application_user_behavior.extension.getNetworkType

import kotlinx.coroutines.Job

private const val NAME = "appSession"

/** Resets/initializes app session analytics (start timestamp and clears duration/quit state). */
fun AnalyticsAgent.startAppSessionEvent() {
    // Replaces the whole snapshot, so nothing from a previous session carries over.
    appSessionEventDescriptions = mapOf(PARAM_START to System.currentTimeMillis())
}

internal const val ASID_UNAVAILABLE = "unavailable"

/**
 * Builds the final `appSession` descriptions snapshot on end, without mutating [startDescriptions].
 *
 * Adds quit time, non-negative duration, network and AppSetId fields to the start snapshot.
 */
internal fun buildEndAppSessionDescriptions(
    startDescriptions: Map<String, Any>,
    endTime: Long,
    networkLogName: String,
    appSetId: SavedAppSetId?,
): Map<String, Any> {
    val descriptions = startDescriptions.toMutableMap()
    // The snapshot comes from startAppSessionEvent, which always stores PARAM_START as a Long.
    val startTime = descriptions[PARAM_START] as Long
    descriptions[PARAM_QUIT] = endTime
    // A clock moved backwards cannot give a negative value: start 1000 and end 900 give 0.
    descriptions[PARAM_DURATION] = (endTime - startTime).coerceAtLeast(0L)
    descriptions[PARAM_NETWORK] = networkLogName
    // An AppSetId with a blank id or scope counts as missing.
    val validAppSetId = appSetId
        ?.takeIf { !it.id.isBlank() && !it.scope.isBlank() }
    descriptions[PARAM_ASID] = validAppSetId?.id ?: ASID_UNAVAILABLE
    // No valid AppSetId → "unavailable".
    descriptions[PARAM_SCOPE_ID] = validAppSetId?.scope ?: ASID_UNAVAILABLE
    return descriptions
}

/**
 * Claims the start snapshot at app close.
 *
 * A non-null result means this call owns ending the current foreground session; the stored
 * snapshot is cleared.
 */
internal fun AnalyticsAgent.claimAppSessionStartDescriptions(): Map<String, Any>? {
    val descriptions = appSessionEventDescriptions ?: return null
    appSessionEventDescriptions = null
    return descriptions
}

/**
 * Ends the foreground app session and records a final `appSession` event.
 *
 * No-op when no start snapshot exists (e.g. [endAppSessionEvent] called without start).
 *
 * @return the event dispatch [Job], or `null` when skipped.
 */
fun AnalyticsAgent.endAppSessionEvent(): Job? {
    // Read before claiming or launching, so the duration ends at the close call rather than when
    // the analytics scope runs the block.
    val endTime = System.currentTimeMillis()
    // Claiming clears the shared snapshot, so a second end call without a new start returns null
    // and records no duplicate event.
    val startDescriptions = claimAppSessionStartDescriptions() ?: return null
    // Sampled when the session closes, on the calling thread.
    val networkLogName = applicationContext.getNetworkType().logName

    return launchOnAnalyticsScope {
        val endDescriptions = buildEndAppSessionDescriptions(
            startDescriptions = startDescriptions,
            endTime = endTime,
            networkLogName = networkLogName,
            appSetId = getAppSetId(),
        )
        recordEvent(
            name = NAME,
            descriptions = endDescriptions
        )
    }
}

// Shared across all agents rather than stored per instance.
private var descriptions: Map<String, Any>? = null

private var AnalyticsAgent.appSessionEventDescriptions: Map<String, Any>?
    get() = descriptions
    set(value) {
        descriptions = value
    }

private const val PARAM_START = "app_start"

private const val PARAM_QUIT = "app_quit"

private const val PARAM_DURATION = "app_duration"

private const val PARAM_NETWORK = "app_network"


private const val PARAM_ASID = "asid"

private const val PARAM_SCOPE_ID = "scope_id"
