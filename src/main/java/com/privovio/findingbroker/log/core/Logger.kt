package com.privovio.findingbroker.log.core

/**
 * Writes one line of the app's log.
 */
interface Logger {
    fun log(message: String)
}
