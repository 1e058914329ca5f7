/*
 * Models the marquee's analytics events: a parameterless view event, and an interaction event that
 * carries one Parcelable action parameter, click or close, which setParameters attaches when the
 * event is built.
 */
package com.privovio.publicfeature.feature.cmreach.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * CmReach Marquee 相關分析事件。
 */
sealed class MarqueeUserEvent : UserEvent() {
    data object Viewed : MarqueeUserEvent() {
        override val name: String
            get() = "Marquee_viewed"
    }

    /**
     * Both actions report under the name Marquee_clicked, so only the action parameter's value
     * tells a click from a close.
     */
    class Interacted(val action: Action) : MarqueeUserEvent() {
        override val name: String
            get() = "Marquee_clicked"

        init {
            setParameters(action)
        }
    }

    sealed class Action : UserEvent.Parameter, Parcelable {
        override val key: String
            get() = "action"

        @Parcelize
        object Click : Action() {
            override val value: String
                get() = "點擊"
        }

        @Parcelize
        object Close : Action() {
            override val value: String
                get() = "關閉"
        }
    }
}
