package com.privovio.community.page.main

import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityTimeEvent

/**
 * A community tab that times how long it is shown: the page's time event starts when the tab
 * resumes and ends when it pauses.
 */
abstract class LoggerFragment : BackPressFragment() {

    /**
     * The time event of this page, or null when the page is not timed.
     */
    open fun getCommunityTimeEvent(): CommunityTimeEvent? = null

    override fun onResume() {
        super.onResume()
        getCommunityTimeEvent()?.let { CommunityLogger.startTimeEvent(it) }
    }

    override fun onPause() {
        getCommunityTimeEvent()?.let { CommunityLogger.endTimeEvent(it) }
        super.onPause()
    }
}
