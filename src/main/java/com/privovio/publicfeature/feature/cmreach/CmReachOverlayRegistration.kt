package com.privovio.publicfeature.feature.cmreach

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.cmreach.di.CMREACH_APP_SCOPE_QUALIFIER
import com.privovio.publicfeature.feature.cmreach.view.CmReachOverlay
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.android.ext.android.getKoinScope

private const val TAG_CMREACH_HOST = "cmreach_host_overlay"

/**
 * Registers activity lifecycle callbacks that place CMReach's overlay over the host app's
 * activities. The [CmReachCoordinator] is resolved lazily from Koin.
 *
 * @param shouldSkipActivity lambda consulted per activity; if it returns true for that
 * instance, the overlay is not attached there. Passed on to [CmReachActivityLifecycleCallbacks].
 */
fun Application.registerCmReach(
    shouldSkipActivity: (Activity) -> Boolean = { false }
) {
    // Koin lookup waits until the first callback asks; SYNCHRONIZED ensures concurrent callers
    // resolve only one coordinator.
    // The coordinator also hears the app's analytics events, for the campaigns triggered by an event.
    val coordinator = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<CmReachCoordinator>().also { coordinator ->
            getKoinScope().get<AnalyticsAdapter>().addAnalyticsListener(
                CmReachAnalyticsListener(coordinator, getKoinScope().get(CMREACH_APP_SCOPE_QUALIFIER))
            )
        }
    }
    registerActivityLifecycleCallbacks(
        CmReachActivityLifecycleCallbacks(
            coordinatorProvider = { coordinator.value },
            shouldSkipActivity = shouldSkipActivity
        )
    )
}

/**
 * Adds a full-size ComposeView showing the CMReach overlay to the activity's content view,
 * once per activity and only while it is alive and has a lifecycle owner.
 */
internal fun attachCmReachOverlay(activity: Activity) {
    val componentActivity = activity as? ComponentActivity ?: return
    if (componentActivity.isFinishing || componentActivity.isDestroyed) return
    val content = componentActivity.findViewById<ViewGroup>(android.R.id.content)
        ?: return
    // A ComposeView needs a lifecycle owner in its view tree to compose, so skip activities
    // without one.
    if (content.findViewTreeLifecycleOwner() == null) return
    // The tag check makes repeated calls for the same activity add only one overlay.
    if (content.findViewWithTag<View>(TAG_CMREACH_HOST) != null) return

    val overlay = ComposeView(componentActivity).apply {
        tag = TAG_CMREACH_HOST
        setContent {
            PublicFeatureTheme(publicFeatureThemeType) {
                CmReachOverlay()
            }
        }
    }
    // Added last at full size, so it draws above the activity's existing content.
    content.addView(
        overlay,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )
}
