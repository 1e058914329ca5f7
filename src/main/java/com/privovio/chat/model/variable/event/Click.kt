/*
 * Analytics click events: each companion factory fixes the event name, which name returns for
 * ChatEventLogger to log.
 */
package com.privovio.chat.model.variable.event

import com.privovio.analytics.user.model.event.UserEvent

class Click(
    private val eventName: String
) : UserEvent() {

    companion object {
        fun stickerCollection(): Click = Click("click_sticker_collection")

        fun toTheBottom(): Click = Click("click_to_the_bottom")

        fun renewChatroom(): Click = Click("click_renew_chatroom")
    }

    override val name = eventName
}
