/*
 * Holds one shared cap on attempts for realtime retries.
 */
package com.privovio.publicfeature.utils.extension

const val REALTIME_RETRY_MAX_ATTEMPTS = 5L
