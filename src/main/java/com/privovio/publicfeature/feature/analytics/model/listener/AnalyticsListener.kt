/*
 * Declares callbacks for starting and ending a timed event and for logging one.
 */
package com.privovio.publicfeature.feature.analytics.model.listener

import com.privovio.analytics.user.model.event.UserEvent

interface AnalyticsListener {

    fun onStartTimeEvent(event: UserEvent)

    fun onEndTimeEvent(event: UserEvent)

    fun onLogEvent(event: UserEvent)
}
