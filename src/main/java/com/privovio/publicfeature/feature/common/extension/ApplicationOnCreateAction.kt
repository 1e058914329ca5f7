/*
 * Holds the create-time flag for API log upload; it is off by default.
 */
package com.privovio.publicfeature.feature.common.extension

class ApplicationOnCreateAction(
    private val isApiLogError: Boolean = false
) {
    fun isApiLogError() = isApiLogError
}
