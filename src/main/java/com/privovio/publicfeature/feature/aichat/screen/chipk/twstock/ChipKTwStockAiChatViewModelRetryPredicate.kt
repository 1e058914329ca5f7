package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

/**
 * Retry Predicate for [retry]
 *
 * @param cause the throw error in upstream
 * @param attempt the current retry count. start from 0
 */
private suspend fun retryWhileFewerThanThree(cause: Throwable, attempt: Long): Boolean = attempt < 3
