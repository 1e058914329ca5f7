/*
 * Holds the start-time flags for user-property setup and API log upload; both are off by default.
 */
package com.privovio.publicfeature.feature.common.extension

class ApplicationOnStartAction(
    private val isSetupUserProperty: Boolean = false,
    private val isApiLogError: Boolean = false,
) {

    fun isSetupUserProperty() = isSetupUserProperty

    fun isApiLogError() = isApiLogError
}
