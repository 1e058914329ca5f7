package com.privovio.chat.view.chat.viewholder

/**
 * What a message row asks of its page: the link previews of [urls] in message [messageId].
 */
interface InfoListener {
    fun getOGData(urls: List<String>, messageId: Long)
}
