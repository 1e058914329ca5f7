/*
 * Models SSE failures as a closed IOException hierarchy, so handlers can match exhaustively on
 * connection errors versus exhausted retries.
 */
package com.privovio.publicfeature.datacenter.model.exception

import java.io.IOException

/**
 * Every field is optional, and message and cause are forwarded to IOException, so standard logging
 * and cause chains still see them.
 */
sealed class SseException(
    open val errorCode: Int? = null,
    open val errorMessage: String? = null,
    override val message: String? = null,
    override val cause: Throwable? = null,
): IOException(message, cause) {
    data class SseConnectionException(
        override val errorCode: Int? = null,
        override val errorMessage: String? = null,
        override val message: String? = null,
        override val cause: Throwable? = null,
    ) : SseException(errorCode, errorMessage, message, cause)

    /**
     * Unlike the other fields, retryCount is required and has no default.
     */
    data class SseRetryFailedException(
        val retryCount: Int,
        override val errorCode: Int? = null,
        override val errorMessage: String? = null,
        override val message: String? = null,
        override val cause: Throwable? = null,
    ) : SseException(errorCode, errorMessage, message, cause)
}
