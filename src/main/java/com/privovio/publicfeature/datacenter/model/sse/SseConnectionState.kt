/*
 * Connection states of a server-sent-event stream; canConnect allows a new attempt only from
 * Disconnected or Error, never while Connecting or Connected.
 */
package com.privovio.publicfeature.datacenter.model.sse

sealed class SseConnectionState {
    data object Connected : SseConnectionState()
    data object Disconnected : SseConnectionState()
    data object Connecting : SseConnectionState()
    data object Error : SseConnectionState()

    companion object {
        fun SseConnectionState.canConnect(): Boolean {
            return this == Disconnected || this == Error
        }
    }
}
