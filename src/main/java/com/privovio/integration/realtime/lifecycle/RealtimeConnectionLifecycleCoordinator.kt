package com.privovio.integration.realtime.lifecycle

/**
 * Realtime 連線生命週期協調器。
 *
 * 透過 `enterForeground()` / `enterBackground()`，它會把前景 / 背景狀態
 * 廣播給所有已註冊的 `RealtimeConnectionLifecycleClient`。
 */
class RealtimeConnectionLifecycleCoordinator(initialForeground: Boolean = true) {
    /**
     * Insertion-ordered, so broadcasts follow registration order. Guarded by synchronized(this).
     */
    private val clients = linkedMapOf<String, RealtimeConnectionLifecycleClient>()

    private var isForeground = initialForeground

    /**
     * 註冊一個 client，讓它開始接收前景 / 背景事件。
     *
     * 若該 id 先前已存在，會先通知舊 client 進入背景。
     * 若目前模式是前景，新 client 會立即收到一次 `enterForeground()`；
     * 若目前模式是背景，則會立即收到一次 `enterBackground()`。
     */
    fun register(id: String, client: RealtimeConnectionLifecycleClient) {
        val previous: RealtimeConnectionLifecycleClient?
        val registeredInForeground: Boolean

        // Only the map update and mode read run under the lock. Client callbacks run outside it.
        synchronized(this) {
            previous = clients.put(id, client)
            registeredInForeground = isForeground
        }

        // Re-registering the same instance skips the background call and only replays the current
        // mode.
        if (previous != null && previous !== client) {
            dispatch { previous.enterBackground() }
        }

        if (registeredInForeground) {
            dispatch { client.enterForeground() }
        } else {
            dispatch { client.enterBackground() }
        }
    }

    /**
     * 透過 id 取消註冊 client。
     */
    fun unregister(id: String) {
        synchronized(this) {
            // Removal sends no callback to the removed client.
            clients.remove(id)
        }
    }

    /**
     * 透過 id + client reference 取消註冊。
     *
     * 只有當目前註冊在該 id 下的就是同一個 client 時才會移除。
     */
    fun unregister(id: String, client: RealtimeConnectionLifecycleClient) {
        synchronized(this) {
            if (clients[id] === client) {
                clients.remove(id)
            }
        }
    }

    /**
     * 將 coordinator 切到前景模式，並主動通知所有 clients。
     */
    fun enterForeground() {
        val snapshot = synchronized(this) {
            isForeground = true
            // Copied under the lock, so concurrent register or unregister calls cannot change the
            // list being notified.
            clients.values.toList()
        }
        snapshot.forEach { client -> dispatch { client.enterForeground() } }
    }

    /**
     * 將 coordinator 切到背景模式，並主動通知所有 clients。
     */
    fun enterBackground() {
        val snapshot = synchronized(this) {
            isForeground = false
            clients.values.toList()
        }
        snapshot.forEach { client -> dispatch { client.enterBackground() } }
    }

    /**
     * 包一層 `runCatching`，避免單一 client callback 例外影響其他 client。
     */
    private fun dispatch(block: () -> Unit) {
        runCatching { block() }
    }
}
