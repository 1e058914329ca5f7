/*
 * Defines the marquee's viewed, clicked and closed events as singleton UserEvent subclasses, each
 * reporting a fixed name string.
 */
package com.privovio.findingbroker.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

sealed class Marquee : UserEvent() {

    object Viewed : Marquee() {
        override val name: String
            get() = "Marquee_viewed"
    }

    object Clicked : Marquee() {
        override val name: String
            get() = "Marquee_clicked"
    }

    object Closed : Marquee() {
        override val name: String
            get() = "Marquee_closed"
    }
}
