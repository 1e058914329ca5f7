/*
 * No-op frame callback; passing it to withFrameNanos just awaits one frame.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

internal object AwaitFrameCallback : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {}
}
