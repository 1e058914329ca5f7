/*
 * Turns each community event into a broadcast aimed at the host app's own package. The public
 * methods each wrap one OutEvent, either a plain auth event or one carrying the tapped stock tag
 * or author. They all pass through send. Nothing is queued, and each call sends one broadcast at
 * once.
 */
package com.privovio.community.model.outevent

import android.content.Context
import android.content.Intent
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.StockTag

/**
 * Sends the community's [OutEvent]s to the host app as broadcasts to its own package, where its
 * [CommunityOutEventReceiver] takes them.
 */
object CommunityOutEventManager {

    fun sendForumNoAuthEvent(context: Context) = send(context, OutEvent.ForumNoAuth)

    fun sendWritingNoAuthEvent(context: Context) = send(context, OutEvent.WritingNoAuth)

    fun sendVideoNoAuthEvent(context: Context) = send(context, OutEvent.VideoNoAuth)

    fun sendStockTagClickEvent(context: Context, stockTag: StockTag) =
        send(context, OutEvent.StockTagClick(stockTag))

    fun sendAuthorAvatarClickEvent(context: Context, author: Author) =
        send(context, OutEvent.AuthorAvatarClick(author))

    private fun send(context: Context, event: OutEvent) {
        // setPackage restricts delivery to components of this app's own package, so other apps do
        // not get these broadcasts.
        val intent = Intent(OutEvent.ACTION)
            .setPackage(context.packageName)
            .putExtra(OutEvent.EVENT, event)
        // sendBroadcast returns at once; the receiver runs later on its own, so callers cannot see
        // whether it handled the event.
        context.sendBroadcast(intent)
    }
}
