package com.privovio.publicfeature.utils.extension

import java.util.concurrent.CancellationException

/**
 * If this [Result] failed with a [CancellationException], rethrow it.
 * Returns the original [Result] otherwise.
 */
inline fun <T> Result<T>.rethrowIfCancelled(): Result<T> = apply {
    val cause = exceptionOrNull()
    // Rethrow so coroutine cancellation keeps propagating instead of being held as an ordinary
    // failure.
    if (cause is CancellationException) throw cause
}
