/*
 * Foreground and background callbacks, both no-ops by default, so implementers override only what
 * they need.
 */
package com.privovio.integration.realtime.lifecycle

interface RealtimeConnectionLifecycleClient {
    /**
     * App 進入前景時呼叫。
     */
    fun enterForeground() = Unit

    /**
     * App 進入背景時呼叫。
     */
    fun enterBackground() = Unit
}
