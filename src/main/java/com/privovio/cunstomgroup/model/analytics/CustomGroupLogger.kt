package com.privovio.cunstomgroup.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

/**
 * Hands the custom group pages' analytics events to the listener the app registers; events sent
 * while none is registered are dropped.
 */
object CustomGroupLogger {

    var listener: ((UserEvent) -> Unit)? = null

    fun onEvent(userEvent: UserEvent) {
        listener?.invoke(userEvent)
    }
}
