/*
 * Allows a retry for any attempt below 5, whatever the cause.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

internal suspend fun shouldRetrySubscribe(
    cause: Throwable,
    attempt: Long
): Boolean {
    return attempt < 5
}
