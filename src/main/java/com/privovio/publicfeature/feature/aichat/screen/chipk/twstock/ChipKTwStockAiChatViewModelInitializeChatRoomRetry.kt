/*
 * Allows retrying chat room initialization only while retryCount is 0, 1 or 2.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

private suspend fun shouldRetryInitializeChatRoom(
    throwable: Throwable,
    retryCount: Long
): Boolean {
    // 嘗試次數小於 3 次時才重試
    return retryCount < 3L
}
