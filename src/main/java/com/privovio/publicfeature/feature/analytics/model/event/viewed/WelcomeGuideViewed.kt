/*
 * Models a welcome-guide view event with a fixed name; unlike its siblings it never calls
 * setParameters.
 */
package com.privovio.publicfeature.feature.analytics.model.event.viewed

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 歡迎引導頁 viewed 事件，不帶事件參數。
 */
class WelcomeGuideViewed : UserEvent() {

    override val name: String
        get() = "WelcomeGuide_viewed"
}
