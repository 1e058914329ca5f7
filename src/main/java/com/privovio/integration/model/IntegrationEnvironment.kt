package com.privovio.integration.model

/**
 * The environment the host app runs in; the host sets it at start. Debug builds log more and
 * check time events sooner.
 */
object IntegrationEnvironment {
    const val UAT = "UAT"
    const val PROD = "PROD"

    var environment: String = PROD

    var isDebug: Boolean = false
}
