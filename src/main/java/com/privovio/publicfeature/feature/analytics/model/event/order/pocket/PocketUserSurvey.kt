/*
 * Defines three analytics events without parameters for the user survey: shown, closed and
 * finished. Each one is a data object whose name getter returns a fixed event string.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.pocket

import com.privovio.analytics.user.model.event.UserEvent

sealed class PocketUserSurvey : UserEvent() {

    /**
     * 看到問卷
     * POC_UserSurvey_viewd
     */
    data object Viewed : PocketUserSurvey() {
        override val name: String
            get() = "POC_UserSurvey_viewd"
    }

    /**
     * 關閉問卷
     * POC_UserSurvey_closed
     */
    data object Closed : PocketUserSurvey() {
        override val name: String
            get() = "POC_UserSurvey_closed"
    }

    /**
     * 完成問卷
     * POC_UserSurvey_finished
     */
    data object Finished : PocketUserSurvey() {
        override val name: String
            get() = "POC_UserSurvey_finished"
    }
}
