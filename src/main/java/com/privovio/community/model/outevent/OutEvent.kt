/*
 * Defines the parcelable events the community library sends out. Each event travels in an intent
 * extra under EVENT and is dispatched by CommunityOutEventReceiver. The three no-permission events
 * carry no data, and the click events carry an Author or a StockTag.
 */
package com.privovio.community.model.outevent

import android.os.Parcelable
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.StockTag
import kotlinx.parcelize.Parcelize

/**
 * 社群 Library 內往外送的各種事件
 */
sealed class OutEvent : Parcelable {
    @Parcelize
    object ForumNoAuth : OutEvent()

    @Parcelize
    object WritingNoAuth : OutEvent()

    @Parcelize
    object VideoNoAuth : OutEvent()

    @Parcelize
    data class AuthorAvatarClick(
        val author: Author
    ) : OutEvent()

    @Parcelize
    data class StockTagClick(
        val stockTag: StockTag
    ) : OutEvent()

    /**
     * EVENT is the extra key that CommunityOutEventReceiver.onReceive reads the event from.
     */
    companion object {
        /**
         * Action
         */
        const val ACTION = "com.privovio.community.ACTION"

        /**
         * 事件
         */
        const val EVENT = "com.privovio.community.EVENT"
    }
}
