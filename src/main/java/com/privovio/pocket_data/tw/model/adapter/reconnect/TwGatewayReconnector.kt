/*
 * Runs at most one gateway reconnect attempt at a time per connector and turns its outcome into a
 * TwReconnectResult. reconnect either joins the active attempt for the same connector or starts a
 * new one in scope under the mutex. Each new attempt runs awaitResult and then finalize, and on
 * completion releaseFinishedAttempt clears the shared slot if it still holds that attempt.
 * awaitResult races the connector callback, a status watcher and a timeout, and the first of these
 * to finish sets the result.
 */
package com.privovio.pocket_data.tw.model.adapter.reconnect

import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult.Unavailable
import com.privovio.pocket_domain.tw.model.data.TwReconnectResult.Unavailable.Reason
import com.garlelio.gatewayconnector.GatewayConnector
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import pkts.ReconnectStatusPacket

class TwGatewayReconnector(
    private val scope: CoroutineScope,
    private val timeoutMillis: Long = RECONNECT_TIMEOUT_MILLIS
) {
    private val mutex = Mutex()
    /**
     * Newest attempt, read and written only while holding mutex.
     */
    private var inProgress: Attempt? = null

    suspend fun reconnect(
        connector: GatewayConnector,
        connectStatus: StateFlow<PocketConnectStatus>,
        finalize: suspend (TwReconnectResult) -> TwReconnectResult
    ): TwReconnectResult {
        // Callers for the same connector share one in-flight attempt.
        val deferred = mutex.withLock {
            val current = inProgress
            // Joining needs the same connector instance and an unfinished deferred; otherwise a
            // new attempt replaces the slot, and any older one keeps running unshared.
            if (current != null && current.connector === connector && current.deferred.isActive) {
                current.deferred
            } else {
                scope.async {
                    finalize(awaitResult(connector, connectStatus))
                }.also { started ->
                    inProgress = Attempt(connector = connector, deferred = started)
                    // The completion handler cannot suspend to take the mutex, so the release runs
                    // in a newly launched coroutine.
                    started.invokeOnCompletion {
                        scope.launch { releaseFinishedAttempt(started) }
                    }
                }
            }
        }

        return try {
            deferred.await()
        } catch (cancellation: CancellationException) {
            // Rethrows only if this caller was itself cancelled; a cancelled shared attempt is
            // reported as Reason.Error instead.
            coroutineContext.ensureActive()
            Unavailable(Reason.Error)
        } catch (e: Exception) {
            Unavailable(Reason.Error)
        }
    }

    private suspend fun releaseFinishedAttempt(deferred: Deferred<TwReconnectResult>) {
        mutex.withLock {
            // The identity check stops a late release from clearing a newer attempt already stored
            // in the slot.
            if (inProgress?.deferred === deferred) {
                inProgress = null
            }
        }
    }

    private suspend fun awaitResult(
        connector: GatewayConnector,
        connectStatus: StateFlow<PocketConnectStatus>
    ): TwReconnectResult {
        val result = CompletableDeferred<TwReconnectResult>()
        val currentStatus = connectStatus.value
        // UNDISPATCHED subscribes before reconnect is called, so no status change after the
        // snapshot is missed; dropWhile skips the snapshot value so a status that had already
        // failed does not count.
        val statusWatcher = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            connectStatus
                .dropWhile { it == currentStatus }
                .first { status ->
                    status is PocketConnectStatus.ConnectFail || status is PocketConnectStatus.Disconnected
                }
            result.complete(Unavailable(Reason.ConnectionFailed))
        }

        return try {
            if (connectStatus.value.isAutoReconnecting()) {
                return Unavailable(Reason.AutoReconnecting)
            }

            connector.reconnect(object : GatewayConnector.ReconnectCallback {
                override fun onSuccess(isValid: Boolean, p: ReconnectStatusPacket) {
                    // complete ignores later calls, so whichever of the callback or watcher
                    // completes first wins.
                    result.complete(if (isValid) TwReconnectResult.Reconnected else TwReconnectResult.IdentifierInvalid)
                }

                override fun onFailure(e: Throwable) {
                    result.complete(Unavailable(Reason.Error))
                }
            })

            // With the default 10000 ms, if no callback or failure status arrives within 10 s, the
            // result is Timeout.
            withTimeoutOrNull(timeoutMillis) { result.await() } ?: Unavailable(Reason.Timeout)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (e: Exception) {
            Unavailable(Reason.Error)
        } finally {
            // Stops the watcher on every exit, including the early AutoReconnecting return.
            statusWatcher.cancel()
        }
    }

    private fun PocketConnectStatus.isAutoReconnecting(): Boolean {
        return this is PocketConnectStatus.Reconnect || this is PocketConnectStatus.Reconnecting
    }

    private class Attempt(
        val connector: GatewayConnector,
        val deferred: Deferred<TwReconnectResult>
    )

    companion object {
        const val RECONNECT_TIMEOUT_MILLIS = 10_000L
    }
}
