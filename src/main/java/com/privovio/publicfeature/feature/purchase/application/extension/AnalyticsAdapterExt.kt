/*
 * Logs that the purchase page was viewed, sending one event to the user-behavior and Firebase logs
 * but not the Minevel log.
 */
package com.privovio.publicfeature.feature.purchase.application.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.Purchase

fun AnalyticsAdapter.logPurchasePageViewed() {
    logEvent(
        isUserBehaviorLog = true,
        isFirebaseLog = true,
        isMinevelLog = false,
        event = Purchase.UPAPurchasePageViewed()
    )
}
