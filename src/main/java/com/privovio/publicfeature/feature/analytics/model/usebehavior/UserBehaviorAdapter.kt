package com.privovio.publicfeature.feature.analytics.model.usebehavior

import com.privovio.analytics.user.model.event.UserEvent

/**
 * Interface for logging user behavior events.
 */
public interface UserBehaviorAdapter {

    /**
     * Log a user action event (no duration tracking).
     *
     * @param event Event instance.
     */
    public fun logEvent(event: UserEvent)

    /**
     * Start a timer on the event.
     *
     * Typically called when the page is entered.
     *
     * @param event Event instance.
     */
    public fun startTimeEvent(event: UserEvent)

    /**
     * Stop the timer for the given event.
     *
     * Typically called when leaving the page.
     *
     * @param event Event instance.
     */
    public fun endTimeEvent(event: UserEvent)

    /**
     * Flush stored user events.
     */
    public fun flushEvents()

    /**
     * Set event callback listener.
     *
     * @param onEventListener Event callback listener.
     */
    public fun setOnEventListener(onEventListener: OnEventListener?)

    /**
     * Listener interface for user behavior events.
     */
    public interface OnEventListener {

        /**
         * Log event callback.
         *
         * @param event User event.
         */
        public fun onLogEvent(event: UserEvent)

        /**
         * Start time event callback.
         *
         * @param event User event.
         */
        public fun onStartTimeEvent(event: UserEvent)

        /**
         * End time event callback.
         *
         * @param event User event.
         */
        public fun onEndTimeEvent(event: UserEvent)
    }
}
