package com.privovio.domain_user_behavior.extension

import java.util.concurrent.CancellationException

/**
 * 確保 Result impl 遵守 Coroutines 規則,若為 [CancellationException] 則 throw [CancellationException]
 *
 * 使 coroutine 可正常取消
 * @throws CancellationException
 */
@Throws(CancellationException::class)
fun <T> Result<T>.rethrowIfCancelled(): Result<T> {
    val exception = exceptionOrNull()
    // Cancellation must escape the Result so the coroutine can stop; other failures are returned
    // unchanged.
    if (exception is CancellationException) {
        throw exception
    }
    return this
}
