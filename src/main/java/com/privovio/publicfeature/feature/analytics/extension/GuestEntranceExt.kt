/*
 * Logs the welcome guide view and the visitor entrance click with its source.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.clicked.VisitorEntranceClicked
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import com.privovio.publicfeature.feature.analytics.model.event.viewed.WelcomeGuideViewed

internal fun AnalyticsAdapter.logWelcomeGuideViewed() {
    // Only the fourth and seventh of seven positional flags are true; logEvent's parameter order
    // decides which sinks they select.
    logEvent(
        false,
        false,
        false,
        true,
        false,
        false,
        true,
        event = WelcomeGuideViewed()
    )
}

internal fun AnalyticsAdapter.logVisitorEntranceClicked(
    from: EventParam.From
) {
    // Routing flags keep logEvent's defaults.
    logEvent(
        event = VisitorEntranceClicked(from)
    )
}
