/*
 * Connects to a media session service by building a Media3 MediaBrowser asynchronously and keeping
 * its future. It also relays notification manager binding and the activity lifecycle callbacks to
 * the shared MediaPlayerCore. bind and unbind may be called repeatedly, and each bind releases any
 * earlier future before it creates a new one.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context

import androidx.core.content.ContextCompat
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import androidx.media3.ui.PlayerNotificationManager

import com.google.common.util.concurrent.ListenableFuture

/**
 * 管理服務端綁定與 NotificationManager 綁定。
 */
class MediaPlayerServiceBinder(
    private val mediaPlayerCore: MediaPlayerCore
) {
    /**
     * Null before the first bind and after unbind; it is the only handle through which the browser
     * connection is released.
     */
    private var browserFuture: ListenableFuture<MediaBrowser>? = null

    fun bind(context: Context, serviceClass: Class<out Service>) {
        // Releasing the earlier future first keeps a repeated bind from leaving the previous
        // connection open.
        browserFuture?.let(MediaBrowser::releaseFuture)

        val token = SessionToken(
            context,
            ComponentName(context, serviceClass)
        )

        browserFuture = MediaBrowser.Builder(
            context,
            token
        ).buildAsync().also {
            // The listener runs on the main thread and does nothing.
            it.addListener({
                // 連線建立完成時不需額外處理
            }, ContextCompat.getMainExecutor(context))
        }
    }

    /**
     * If bind was never called, the future is null and nothing is released.
     */
    fun unbind() {
        browserFuture?.let(MediaBrowser::releaseFuture)
        browserFuture = null
        // 不呼叫 mediaPlayer.release() 或 clearMediaItems()
    }

    fun bindNotificationManager(playerNotificationManager: PlayerNotificationManager) {
        mediaPlayerCore.bindNotificationManager(playerNotificationManager)
    }

    /**
     * Read from the core on each access instead of being stored here.
     */
    val activityLifecycleCallback: Application.ActivityLifecycleCallbacks
        get() = mediaPlayerCore.activityLifecycleCallback
}
