/*
 * Defines the push-notification analytics events. Receive sets the notification title as its only
 * parameter in its init block at construction. Enabled is a singleton object that has a fixed name
 * and sets no parameters.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Optional-alert (push) events.
 */
sealed class Opa : UserEvent() {

    data class Receive(val title: Param.Title) : Opa() {
        override val name: String = "OPA_Notification_received"

        init {
            setParameters(title)
        }
    }

    object Enabled : Opa() {
        override val name: String = "OPA_Setting_enabled"
    }

    sealed class Param : Parameter, Parcelable {
        @Parcelize
        data class Title(override val value: String) : Param() {
            override val key: String get() = "title"
        }
    }
}
