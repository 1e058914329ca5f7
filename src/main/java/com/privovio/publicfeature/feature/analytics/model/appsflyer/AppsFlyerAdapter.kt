package com.privovio.publicfeature.feature.analytics.model.appsflyer

import com.privovio.analytics.user.model.event.UserEvent

/**
 * Appsflyer adapter
 */
interface AppsFlyerAdapter {

    /**
     * The on event listener
     */
    interface OnEventListener {

        /**
         * On user id updated
         *
         * @param userId
         */
        fun onUserIdUpdated(userId: String?)

        /**
         * On log event
         *
         * @param event
         */
        fun onLogEvent(event: UserEvent)
    }

    /**
     * Set event listener
     *
     * @param onEventListener
     */
    fun setOnEventListener(onEventListener: OnEventListener?)

    /**
     * Set user id
     *
     * @param id
     */
    fun setUserId(id: String?)

    /**
     * Log event
     *
     * @param event
     * @param isFilterEvent only log the event when it is in the repository's filter event list
     */
    fun logEvent(event: UserEvent, isFilterEvent: Boolean)

    /**
     * Get the AppsFlyer UID
     */
    fun getUID(): String?
}
