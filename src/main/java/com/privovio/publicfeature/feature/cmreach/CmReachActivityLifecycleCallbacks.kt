package com.privovio.publicfeature.feature.cmreach

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Places the CMReach overlay over each resumed activity that [shouldSkipActivity] lets through, and
 * tells the coordinator when the app opens ([CmReachCoordinator.start] with the app's version name),
 * comes back to the foreground and goes to the background (first started activity / last stopped one).
 */
internal class CmReachActivityLifecycleCallbacks(
    private val coordinatorProvider: () -> CmReachCoordinator,
    private val shouldSkipActivity: (Activity) -> Boolean,
) : Application.ActivityLifecycleCallbacks {

    private var startedActivityCount = 0
    private var isStarted = false

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        if (startedActivityCount != 1) return
        val coordinator = coordinatorProvider()
        if (isStarted) {
            coordinator.onForeground()
        } else {
            isStarted = true
            val versionName = runCatching {
                activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
            }.getOrNull()
            coordinator.start(versionName.orEmpty())
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (!shouldSkipActivity(activity)) attachCmReachOverlay(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount = (startedActivityCount - 1).coerceAtLeast(0)
        if (startedActivityCount == 0 && isStarted) coordinatorProvider().onBackground()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
