/*
 * Analytics events for sending text, images or stickers; each factory fixes the returned name.
 */
package com.privovio.chat.model.variable.event

import com.privovio.analytics.user.model.event.UserEvent

class Send(
    private val eventName: String
) : UserEvent() {

    companion object {
        fun text(): Send = Send("send_text")

        fun image(): Send = Send("send_image")

        fun sticker(): Send = Send("send_sticker")
    }

    override val name = eventName
}
