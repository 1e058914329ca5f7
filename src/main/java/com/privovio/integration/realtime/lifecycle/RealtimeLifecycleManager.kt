/*
 * Process-wide entry point that forwards register, unregister and foreground/background calls to
 * one shared coordinator, running each through lifecycleThreadConfiner. By default that confiner
 * runs the work inline on the main thread, or posts it there from other threads. The first
 * register call may also attach a process lifecycle observer whose start and stop events drive the
 * coordinator. Tests can swap the confiner and reset everything.
 */
package com.privovio.integration.realtime.lifecycle

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmStatic

object RealtimeLifecycleManager {
    /**
     * A var only so resetForTest can swap in an empty coordinator, which drops every registered
     * client.
     */
    private var coordinator = RealtimeConnectionLifecycleCoordinator()

    /**
     * After a reset, the first generated id is realtime-auto-1.
     */
    private val autoIdCounter = AtomicLong()

    @Volatile
    private var lifecycleObserverInstalled = false

    private val installLock = Any()

    @Volatile
    var autoObserveProcessLifecycle = true

    @Volatile
    internal var lifecycleThreadConfiner: (() -> Unit) -> Unit = {
            block ->
        runOnMainThread(block)
    }

    @JvmStatic
    @JvmOverloads
    fun register(
        client: RealtimeConnectionLifecycleClient,
        id: String = "realtime-auto-${autoIdCounter.incrementAndGet()}"
    ): String {
        ensureProcessLifecycleObserver()
        lifecycleThreadConfiner {
            coordinator.register(id, client)
        }
        // The id can be returned before a posted registration has actually run.
        return id
    }

    @JvmStatic
    fun unregister(id: String) {
        lifecycleThreadConfiner {
            coordinator.unregister(id)
        }
    }

    @JvmStatic
    fun unregister(id: String, client: RealtimeConnectionLifecycleClient) {
        // Removes the entry only if this exact client is still registered under the id, so an old
        // owner cannot remove its replacement.
        lifecycleThreadConfiner {
            coordinator.unregister(id, client)
        }
    }

    @JvmStatic
    fun enterForeground() {
        lifecycleThreadConfiner {
            coordinator.enterForeground()
        }
    }

    @JvmStatic
    fun enterBackground() {
        lifecycleThreadConfiner {
            coordinator.enterBackground()
        }
    }

    private fun ensureProcessLifecycleObserver() {
        if (!autoObserveProcessLifecycle || lifecycleObserverInstalled) {
            return
        }
        // The check is repeated under the lock, so only one caller wins the install.
        synchronized(installLock) {
            if (lifecycleObserverInstalled) {
                return
            }
            lifecycleObserverInstalled = true
        }
        runOnMainThread {
            runCatching {
                ProcessLifecycleOwner.get().lifecycle.addObserver(
                    object : DefaultLifecycleObserver {
                        override fun onStart(owner: LifecycleOwner) {
                            // These events arrive on the main thread and call the coordinator
                            // directly, without going through the confiner.
                            coordinator.enterForeground()
                        }

                        override fun onStop(owner: LifecycleOwner) {
                            coordinator.enterBackground()
                        }
                    }
                )
            }
        }
    }

    private fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            Handler(Looper.getMainLooper()).post { block() }
        }
    }

    @VisibleForTesting
    internal fun resetForTest() {
        synchronized(installLock) {
            lifecycleObserverInstalled = false
            // Observers already attached read this field on each event, so they reach the new
            // coordinator.
            coordinator = RealtimeConnectionLifecycleCoordinator()
        }
        autoObserveProcessLifecycle = true
        autoIdCounter.set(0L)
        // Tests run each operation inline on the calling thread, with no main looper needed.
        lifecycleThreadConfiner = { block -> block() }
    }
}
