package com.privovio.publicfeature.feature.marketingvideo.extension

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.privovio.publicfeature.feature.marketingvideo.manager.MarketingVideoController
import com.privovio.publicfeature.feature.marketingvideo.view.MarketingVideoFullScreenActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Puts the floating marketing video on every page that [shouldSkipActivity] does not skip: the overlay is
 * attached when the page is created, and the page is entered into [MarketingVideoController] while it is in
 * front (its page key is the activity's simple class name) and left when it goes to the back.
 */
internal class MarketingVideoActivityLifecycleCallbacks(
    private val shouldSkipActivity: (Activity) -> Boolean
) : Application.ActivityLifecycleCallbacks, KoinComponent {

    private val controller: MarketingVideoController by inject()

    private fun Activity.isHost() = this !is MarketingVideoFullScreenActivity && !shouldSkipActivity(this)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity.isHost()) scheduleAttachMarketingFloatingVideoOverlay(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity.isHost()) controller.onPageEnter(activity.javaClass.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity.isHost()) controller.onPageLeave()
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
