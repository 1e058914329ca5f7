/*
 * Declares one compile-time constant, API_LOG_MAX_SIZE, set to 100, for shared use.
 */
package com.privovio.domain_logdatarecorder

object Constant {
    const val API_LOG_MAX_SIZE = 100
}
