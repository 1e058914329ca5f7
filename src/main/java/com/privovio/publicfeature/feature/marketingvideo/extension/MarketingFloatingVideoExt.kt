/*
 * Attaches a floating marketing-video overlay to activities. At app start the video manager's
 * market is set and activity lifecycle callbacks are registered, with a predicate for skipping
 * activities. For an activity, the attach step waits for its content container to attach. It then
 * adds one full-size ComposeView, marked with a fixed tag, that renders the overlay inside the
 * feature theme.
 */
package com.privovio.publicfeature.feature.marketingvideo.extension

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.doOnAttach
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoMarket
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.marketingvideo.model.manager.PublicFeatureMarketingVideoManager
import com.privovio.publicfeature.feature.marketingvideo.view.MarketingFloatingVideoOverlay
import com.privovio.publicfeature.feature.marketingvideo.view.MarketingVideoFullScreenActivity
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.koin.android.ext.android.inject

/**
 * The tag marks the host view, so a later attach attempt on the same content container can find
 * the host and skip adding another.
 */
private const val TAG_MARKETING_VIDEO_HOST = "marketing_floating_video_host_overlay"

fun Application.registerMarketingFloatingVideoOverlay(
    market: MarketingVideoMarket = MarketingVideoMarket.TW_STOCK,
    shouldSkipActivity: (Activity) -> Boolean = { false }
) {
    // Koin's delegate resolves lazily, so the manager is looked up on the next line's first
    // access.
    val marketingVideoManager: PublicFeatureMarketingVideoManager by inject()
    // The market is set before the callbacks are registered, so it is in place before any activity
    // event reaches them.
    marketingVideoManager.market = market
    registerActivityLifecycleCallbacks(
        MarketingVideoActivityLifecycleCallbacks(shouldSkipActivity)
    )
}

/**
 * 等待 Activity 的 content 容器確定已由 Window 附加後再掛載 overlay。
 * 使用 `View.doOnAttach`，在 view 已 attach 時觸發。
 */
internal fun scheduleAttachMarketingFloatingVideoOverlay(activity: Activity) {
    // The full-screen player activity never gets the floating overlay.
    if (activity is MarketingVideoFullScreenActivity) return
    // Activities that are not ComponentActivity are skipped.
    val componentActivity = activity as? ComponentActivity ?: return
    val contentView = componentActivity.findViewById<ViewGroup?>(android.R.id.content) ?: return
    contentView.doOnAttach { attachMarketingFloatingVideoOverlay(componentActivity, contentView) }
}

private fun attachMarketingFloatingVideoOverlay(activity: ComponentActivity, contentView: ViewGroup) {
    // The activity may have started finishing between scheduling and the attach callback, so
    // nothing is added then.
    if (activity.isFinishing || activity.isDestroyed) return
    // This check makes repeated scheduling idempotent: a second call for the same activity finds
    // the tagged host and returns.
    if (contentView.findViewWithTag<View?>(TAG_MARKETING_VIDEO_HOST) != null) return
    // A ComposeView needs a lifecycle owner from its view tree. Without one, the overlay is not
    // added at all.
    if (contentView.findViewTreeLifecycleOwner() == null) return

    val composeView = ComposeView(activity)
    composeView.tag = TAG_MARKETING_VIDEO_HOST
    composeView.setContent {
        PublicFeatureTheme(getPublicFeatureThemeType()) {
            MarketingFloatingVideoOverlay()
        }
    }
    // It is added as the last child, so it draws over the content added earlier and fills the
    // whole container.
    contentView.addView(
        composeView,
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    )
}
