/*
 * Items emitted by a server-sent-event stream: each parsed event, a completion marker, or an error
 * carrying its cause. SseEvent holds the protocol's fields, and only data is required.
 */
package com.privovio.publicfeature.datacenter.model.sse

sealed class SseStreamResult {
    data class Event(val sseEvent: SseEvent) : SseStreamResult() {
        /**
         * Server-Sent Event 資料結構
         */
        data class SseEvent(
            val id: String? = null,
            val event: String? = null,
            val data: String,
            val retry: Long? = null
        )
    }
    data object Complete : SseStreamResult()
    data class Error(val exception: Throwable) : SseStreamResult()
}
