/*
 * Unpacks an OutEvent from a broadcast intent and routes it to one overridable callback per event
 * kind. Subclasses override only the callbacks they need, and every other callback does nothing.
 */
package com.privovio.community.model.outevent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * 社群往外送事件 receiver
 */
abstract class CommunityOutEventReceiver : BroadcastReceiver() {

    /**
     * This is final so subclasses cannot skip the unpacking step; they react through the callbacks
     * below, and the context is not used.
     */
    final override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        // Reads the parcel stored under OutEvent.EVENT; if the extra is missing the result is null
        // and no callback runs.
        IntentCompat.getParcelableExtra(
            intent,
            OutEvent.EVENT,
            OutEvent::class.java
        )?.let {
            // The when covers every subclass of the sealed OutEvent, so a new event kind needs a
            // branch here and its own callback.
            when (it) {
                OutEvent.ForumNoAuth -> onForumNoAuth()
                OutEvent.WritingNoAuth -> onWritingNoAuth()
                OutEvent.VideoNoAuth -> onVideoNoAuth()
                is OutEvent.StockTagClick -> onStockTagClick(it.stockTag)
                is OutEvent.AuthorAvatarClick -> onAuthorAvatarClick(it.author)
            }
        }
    }

    /**
     * 個股討論區沒權限
     */
    open fun onForumNoAuth() {

    }

    /**
     * 發文沒權限
     */
    open fun onWritingNoAuth() {

    }

    /**
     * 影片沒權限
     */
    open fun onVideoNoAuth() {

    }

    /**
     * 有人點單一個股票
     * @param stockTag 個股資訊
     */
    open fun onStockTagClick(stockTag: StockTag) {

    }

    /**
     * 有人點到作者頭貼
     * @param author 作者
     */
    open fun onAuthorAvatarClick(author: Author) {

    }
}
