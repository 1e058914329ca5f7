/*
 * Declares how events, the user id and user properties are sent to Firebase Analytics, with a
 * listener that is told about each one after it is passed on.
 */
package com.privovio.publicfeature.feature.analytics.model.firebase

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty

interface FirebaseAnalyticsAdapter {
    fun setOnEventListener(onEventListener: OnEventListener)

    fun logEvent(event: UserEvent, isFilterEvent: Boolean)

    fun setUserId(id: String)

    fun setUserProperty(userProperty: UserProperty<String?>)

    interface OnEventListener {

        fun onLogEvent(event: UserEvent)

        fun onUserIdUpdated(userId: String)

        fun onUserPropertyUpdated(userProperty: UserProperty<*>)
    }
}
