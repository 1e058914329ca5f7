/*
 * An analytics report event; its one factory builds the message report.
 */
package com.privovio.chat.model.variable.event

import com.privovio.analytics.user.model.event.UserEvent

class Report(
    private val eventName: String
) : UserEvent() {

    companion object {
        fun message(): Report = Report("report_message")
    }

    override val name = eventName
}
