package com.privovio.pocket_domain.common.model

import com.privovio.pocket_domain.common.model.exception.PocketException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/** How long a gateway request waits for its answer, as long as the pocket HTTP calls wait. */
const val CMONEY_TIMEOUT_MILLIS = 30_000L

/**
 * Suspends until [callback] resumes the continuation (a gateway answer); when no answer comes in
 * [CMONEY_TIMEOUT_MILLIS], fails with a [PocketException.TimeoutException] of [code] and [message].
 */
suspend fun <T> suspendCoroutineWithCMoneyTimeout(
    code: String,
    message: String,
    callback: (CancellableContinuation<T>) -> Unit
): T = try {
    withTimeout(CMONEY_TIMEOUT_MILLIS) { suspendCancellableCoroutine(callback) }
} catch (e: TimeoutCancellationException) {
    throw PocketException.TimeoutException(code, message)
}
