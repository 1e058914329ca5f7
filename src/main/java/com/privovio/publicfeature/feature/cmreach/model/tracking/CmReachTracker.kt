package com.privovio.publicfeature.feature.cmreach.model.tracking

import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachDecisionTrace
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachTrackingEvent

/**
 * Collects CM Reach tracking and decision events and flushes them.
 */
internal interface CmReachTracker {

    /**
     * Both tracking and decision events are collected here and leave through the same flush,
     * persist and clear calls below.
     */
    fun track(event: CmReachTrackingEvent)

    fun trace(decisionTrace: CmReachDecisionTrace)

    /** Flushes all buffered events and uploads them. */
    suspend fun flushPending()

    /**
     * Flushes all buffered events to local storage for next-time upload, without attempting
     * an upload.
     */
    suspend fun persistPending()

    /**
     * Drops all buffered events without flushing or uploading.
     */
    suspend fun clear()
}
