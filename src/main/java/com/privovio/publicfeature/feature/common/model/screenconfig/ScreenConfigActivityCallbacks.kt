package com.privovio.publicfeature.feature.common.model.screenconfig

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.app.MultiWindowModeChangedInfo
import androidx.core.app.OnMultiWindowModeChangedProvider
import androidx.core.content.OnConfigurationChangedProvider
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.privovio.publicfeature.feature.analytics.extension.buildScreenConfigDetected
import com.privovio.publicfeature.feature.analytics.model.event.ScreenConfig
import java.util.WeakHashMap
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

/**
 * Default factory that produces the `WindowLayoutInfo` flow of [activity] through
 * `androidx.window.layout.WindowInfoTracker`.
 * 取得 Activity 預設的 WindowLayoutInfo flow。
 * 若 [WindowInfoTracker] 取得或建立時丟出例外，則回傳空的 flow。
 */
internal fun defaultWindowLayoutInfoFlow(activity: Activity): Flow<WindowLayoutInfo> =
    runCatching {
        // Any exception from getOrCreate or windowLayoutInfo yields a flow that completes without
        // emitting, so collectors get no layout updates.
        WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity)
    }.getOrElse {
        emptyFlow()
    }

/**
 * Captures the device's [Configuration] and the Activity's folding/posture state and feeds the
 * tracker with a [ScreenConfig] built by [buildScreenConfigDetected] whenever the resumed
 * Activity's configuration, multi-window mode or folding posture changes.
 *
 * Per-Activity collection is tied to the Activity's `STARTED` lifecycle: a flow collection is
 * launched when the Activity becomes `STARTED` and cancelled when it stops. `onActivityResumed`
 * sets the `currentActivity` reference and recomputes.
 *
 * Emission is gated by [PostureState]:
 * 1. [onActivityCreated] puts the Activity in [PostureState.AwaitingFirstReport] and launches the
 *    per-Activity collector.
 * 2. The collector either replaces the state with the first posture flow report, or — if no report
 *    arrives within [POSTURE_FIRST_REPORT_GRACE_MILLIS] — replaces it with a synthetic
 *    [PostureState.Reported] carrying a null `WindowLayoutInfo`.
 * 3. While the state is [PostureState.AwaitingFirstReport], [recompute] is a no-op for that
 *    Activity.
 * 4. Subsequent posture / configuration changes update the state and drive [recompute].
 *
 * @param application The process's [Application]. Forwarded into [buildScreenConfigDetected].
 * @param tracker The [ScreenConfigTracker] that this callback feeds with every recomputed
 *   [ScreenConfig].
 * @param windowLayoutInfoFlow Factory for the per-activity posture flow. Defaults to
 *   [defaultWindowLayoutInfoFlow].
 */
internal class ScreenConfigActivityCallbacks(
    private val application: Application,
    private val tracker: ScreenConfigTracker,
    private val windowLayoutInfoFlow: (Activity) -> Flow<WindowLayoutInfo?> = ::defaultWindowLayoutInfoFlow,
) : Application.ActivityLifecycleCallbacks {

    private sealed interface PostureState {
        /**
         * The activity has just been created and its `WindowLayoutInfo` flow has not yet delivered
         * the first report (it may never).
         *
         * Until the first report arrives or the grace timeout elapses, [recompute] does not build
         * events.
         */
        data object AwaitingFirstReport : PostureState

        /**
         * The flow (or the timeout) has produced an answer.
         *
         * @property info The most recent `WindowLayoutInfo`, or null when no report is available.
         */
        data class Reported(val info: WindowLayoutInfo?) : PostureState
    }

    /**
     * Per-Activity posture gate. [recompute] no-ops while the value is
     * [PostureState.AwaitingFirstReport].
     */
    private val postureByActivity = WeakHashMap<Activity, PostureState>()

    // This is a strong reference, unlike the weak keys in postureByActivity. It is cleared on
    // pause and destroy so it does not outlive the Activity.
    private var currentActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities that are not a LifecycleOwner get no posture entry, so recompute treats them
        // as having a null posture and emits as soon as they resume.
        val lifecycleOwner = activity as? LifecycleOwner ?: return
        // Set before the collector starts so that the recompute from onActivityResumed is held
        // back until the first report or the grace timeout.
        postureByActivity[activity] = PostureState.AwaitingFirstReport
        lifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the Activity stops and runs again on each restart. Its
            // listeners and the posture gate are rebuilt every time.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each STARTED iteration waits for a fresh first posture report.
                postureByActivity[activity] = PostureState.AwaitingFirstReport
                launch {
                    // This is only reached after normal completion or exhausted retries. On
                    // cancellation, collect throws and the null fallback below is skipped.
                    windowLayoutInfoFlow(activity)
                        .retryWhen { _, attempt ->
                            if (attempt >= MAX_SUBSCRIPTION_RETRIES) {
                                // attempt counts from 0, so the flow is subscribed at most 4
                                // times: the first try plus 3 retries, 500 ms apart.
                                false
                            } else {
                                delay(SUBSCRIPTION_RETRY_DELAY_MILLIS)
                                true
                            }
                        }
                        .catch { /* retries exhausted; null fallback is set below */ }
                        .collect { info ->
                            postureByActivity[activity] = PostureState.Reported(info)
                            recompute(activity)
                        }
                    // The flow completed or failed; resolve the gate with a null posture so
                    // Detected events are not suppressed.
                    postureByActivity[activity] = PostureState.Reported(null)
                    recompute(activity)
                }
                launch {
                    // This timer runs alongside the collector. If a report or the failure fallback
                    // arrived first, the check below makes it a no-op.
                    delay(POSTURE_FIRST_REPORT_GRACE_MILLIS)
                    if (postureByActivity[activity] is PostureState.AwaitingFirstReport) {
                        // No first report within the grace window — fall back to a null posture
                        // so the Activity still gets a Detected event.
                        postureByActivity[activity] = PostureState.Reported(null)
                        recompute(activity)
                    }
                }
                // Configuration changes: prefer [OnConfigurationChangedProvider] when the Activity
                // implements it and fall back to [ComponentCallbacks] otherwise. Both paths call
                // [recompute].
                val configListener = Consumer<Configuration> { recompute(activity) }
                // Only one of the two listener paths is registered, so each configuration change
                // triggers a single recompute.
                val configProvider = activity as? OnConfigurationChangedProvider
                val componentCallbacks: ComponentCallbacks?
                if (configProvider != null) {
                    configProvider.addOnConfigurationChangedListener(configListener)
                    componentCallbacks = null
                } else {
                    val callbacks = object : ComponentCallbacks {
                        override fun onConfigurationChanged(newConfig: Configuration) {
                            recompute(activity)
                        }
                        override fun onLowMemory() = Unit
                    }
                    activity.registerComponentCallbacks(callbacks)
                    componentCallbacks = callbacks
                }
                // Multi-window mode changes also drive [recompute].
                val multiWindowListener =
                    Consumer<MultiWindowModeChangedInfo> { recompute(activity) }
                val multiWindowProvider = activity as? OnMultiWindowModeChangedProvider
                multiWindowProvider?.addOnMultiWindowModeChangedListener(multiWindowListener)
                // Keeps the STARTED block alive until the Activity stops, so the finally below
                // runs exactly once per STARTED iteration.
                try {
                    awaitCancellation()
                } finally {
                    multiWindowProvider?.removeOnMultiWindowModeChangedListener(multiWindowListener)
                    configProvider?.removeOnConfigurationChangedListener(configListener)
                    componentCallbacks?.let { activity.unregisterComponentCallbacks(it) }
                    // After this, a lookup returns null, which recompute treats as a null posture.
                    // The next STARTED iteration sets the gate back to AwaitingFirstReport.
                    postureByActivity.remove(activity)
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check keeps the reference intact if another Activity has already become
        // current.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // While the gate is still awaiting, this recompute does nothing. The first report emits
        // later, because this Activity is then current.
        currentActivity = activity
        // Re-derive the event for the newly resumed Activity.
        recompute(activity)
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // The WeakHashMap would drop the entry eventually. Removing it here makes the cleanup
        // immediate.
        postureByActivity.remove(activity)
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    /**
     * Recomputes the [ScreenConfig] for [activity] when it is the currently resumed Activity
     * AND its posture state is no longer [PostureState.AwaitingFirstReport].
     *
     * Three conditions must hold before an event is submitted:
     * 1. `currentActivity === activity` — only the resumed Activity can drive an emission.
     * 2. `postureByActivity[activity]` is not [PostureState.AwaitingFirstReport].
     * 3. [buildScreenConfigDetected] does not throw — a failure drops this single event.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun recompute(activity: Activity) {
        // A background Activity can still receive posture or configuration callbacks, but it never
        // emits.
        if (currentActivity !== activity) return
        val postureState = postureByActivity[activity]
        if (postureState is PostureState.AwaitingFirstReport) return
        // A missing entry (null) is treated the same as a report with no WindowLayoutInfo.
        val windowInfo = (postureState as? PostureState.Reported)?.info
        val config = try {
            buildScreenConfigDetected(activity, application, windowInfo)
        } catch (throwable: Throwable) {
            return
        }
        tracker.submit(config)
    }

    private companion object {
        /**
         * The grace period is longer than the full retry window of 3 × 500 ms, so a subscription
         * that recovers can still deliver the first report.
         */
        const val POSTURE_FIRST_REPORT_GRACE_MILLIS = 5_000L
        const val MAX_SUBSCRIPTION_RETRIES = 3L
        const val SUBSCRIPTION_RETRY_DELAY_MILLIS = 500L
    }
}
