/*
 * Holds the resume-time flag for applying the keep-screen setting; it is off by default.
 */
package com.privovio.publicfeature.feature.common.extension

class ApplicationOnResumeAction(
    private val isNeedKeep: Boolean = false
) {
    fun isNeedKeep() = isNeedKeep
}
