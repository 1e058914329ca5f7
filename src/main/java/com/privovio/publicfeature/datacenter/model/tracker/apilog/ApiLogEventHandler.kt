/*
 * Declares the two event kinds a handler receives, one carrying a RepoApiLog, and the method that
 * takes them.
 */
package com.privovio.publicfeature.datacenter.model.tracker.apilog

import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLog

interface ApiLogEventHandler {

    sealed class Event {
        data class CreateApiLog(val apiLog: RepoApiLog) : Event()
        /**
         * Singleton without payload, so every upload event is one shared instance.
         */
        object UploadApiLog : Event()
    }

    /**
     * send event.
     */
    fun sendEvent(event: Event)
}
