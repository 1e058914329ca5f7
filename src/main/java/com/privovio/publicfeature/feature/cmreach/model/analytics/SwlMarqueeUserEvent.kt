/*
 * Models the SWL marquee's analytics events as three parameterless singletons for view, close and
 * click that differ only in the name they report, so close and click are separate events with no
 * action parameter.
 */
package com.privovio.publicfeature.feature.cmreach.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

/**
 * CmReach SWL marquee analytics events.
 */
sealed class SwlMarqueeUserEvent : UserEvent() {
    data object Viewed : SwlMarqueeUserEvent() {
        override val name: String
            get() = "SWL_Marquee_viewed"
    }
    data object Closed : SwlMarqueeUserEvent() {
        override val name: String
            get() = "SWL_Marquee_closed"
    }
    data object Clicked : SwlMarqueeUserEvent() {
        override val name: String
            get() = "SWL_Marquee_clicked"
    }
}
