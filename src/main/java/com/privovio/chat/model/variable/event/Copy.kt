/*
 * Builds a UserEvent whose name comes from the constructor; text() creates the copy_text event
 * carrying a From parameter.
 */
package com.privovio.chat.model.variable.event

import com.privovio.analytics.user.model.event.UserEvent

class Copy(
        private val eventName: String
) : UserEvent() {

    companion object {
        private const val TEXT_MESSAGE = "copy_text"

        fun text(from: From): Copy {
            return Copy(TEXT_MESSAGE).apply {
                setParameters(from)
            }
        }
    }

    override val name = eventName
}
