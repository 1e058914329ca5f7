/*
 * Defines the sign-in page analytics events as three singleton objects, one for each of the three
 * register buttons. Each has only a fixed event name and sets no parameters.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Sign-in page events.
 */
sealed class Ssi : UserEvent() {
    object RegisterButtonClicked : Ssi() {
        override val name: String = "SSI_Register_clicked"
    }

    object RegisterLoginButtonClicked : Ssi() {
        override val name: String = "SSI_RegisterLogin_clicked"
    }

    object RegisterGuestButtonClicked : Ssi() {
        override val name: String = "SSI_RegisterGuest_clicked"
    }
}
