/*
 * Declares a single parameterless user event reported under the name app_active_timeinterval.
 */
package com.privovio.publicfeature.feature.analytics.model.event

import com.privovio.analytics.user.model.event.UserEvent

/**
 *
 * 進入 App 間隔統計
app_active_timeinterval
 */
object AppActiveTimeInterval : UserEvent() {
    override val name: String
        get() = "app_active_timeinterval"
}
