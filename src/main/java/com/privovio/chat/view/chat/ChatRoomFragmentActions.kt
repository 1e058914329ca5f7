package com.privovio.chat.view.chat

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.model.utils.ClickBroadcast
import com.privovio.integration.R
import kotlinx.coroutines.delay

/**
 * A tapped link preview goes to [ClickBroadcast], whose subscriber (the host app) opens it.
 */
internal suspend fun handleOgClick(url: String) {
    ClickBroadcast.sharedFlow.emit(ClickBroadcast.Param.Url(url))
}

/**
 * After the first jump to the bottom, rows still loading (images, previews) can grow the list:
 * once they have laid out, scroll to the last row again.
 */
internal suspend fun scrollToBottomCoroutine(fragment: Fragment) {
    delay(SCROLL_TO_BOTTOM_SETTLE_DELAY)
    val recyclerView = fragment.view?.findViewById<RecyclerView>(R.id.chatRoomMessage_recyclerView) ?: return
    val lastIndex = (recyclerView.adapter?.itemCount ?: 0) - 1
    if (lastIndex >= 0) {
        recyclerView.scrollToPosition(lastIndex)
    }
}

private const val SCROLL_TO_BOTTOM_SETTLE_DELAY = 300L
