package com.privovio.integration.model

/**
 * The environment the host app runs in; the host sets it at start. Debug builds log more and
 * check time events sooner.
 */
object IntegrationEnvironment {
    const val UAT = "UAT"
    const val PROD = "PROD"

    var environment: String = PROD

    @get:JvmName("getDebugFlag")
    @set:JvmName("setDebugFlag")
    var isDebug: Boolean = false

    /** The same flag, in the call form most callers use. */
    fun isDebug(): Boolean = isDebug
}
