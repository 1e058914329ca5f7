/*
 * Defines the main-page tab click events as singleton UserEvent subclasses. Each object only
 * overrides name with a fixed string, so it reports the same event name every time it is logged.
 */
package com.privovio.findingbroker.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

sealed class MainPage : UserEvent() {
    object SearchClicked : MainPage() {
        override val name: String
            get() = "TAB_Search_clicked"
    }

    object MonitorClicked : MainPage() {
        override val name: String
            get() = "TAB_CombinedMonitoringNotifications_clicked"
    }

    object BrokerTrackerClicked : MainPage() {
        override val name: String
            get() = "TAB_TrackingPoints_clicked"
    }

    object BrokerCombinationClicked : MainPage() {
        override val name: String
            get() = "TAB_PointCombination_clicked"
    }

    object KeyBrokerageClicked : MainPage() {
        override val name: String
            get() = "TAB_KeyBrokerage_clicked"
    }

    /**
     * Analytics sees only the name string TAB_More_clicked, not the object name OtherClicked.
     */
    object OtherClicked : MainPage() {
        override val name: String
            get() = "TAB_More_clicked"
    }
}
