package com.privovio.chat.view.chat.clickmessage

import android.view.View
import com.privovio.chat.model.variable.ChatMessage

/**
 * Taps on a message row: a tap, a long press (true when handled) and a tap on a link preview.
 */
interface IClickMessage {
    fun onClick(view: View?, showMessage: ChatMessage.ShowMessage)

    fun onLongClick(view: View?, showMessage: ChatMessage.ShowMessage): Boolean

    fun onOgClick(url: String)
}
