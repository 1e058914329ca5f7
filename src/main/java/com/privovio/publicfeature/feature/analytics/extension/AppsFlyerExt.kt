/*
 * Sends an AppsFlyer purchase event carrying currency, revenue and the adapter's current user id.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.appsflyer.AppsFlyer

internal fun AnalyticsAdapter.logAppsFlyerInAppEventTypePurchase(
    currency: String,
    revenue: String,
) {
    // Only the fifth of five positional flags is true; logEvent's parameter order decides its
    // meaning.
    logEvent(
        false,
        false,
        false,
        false,
        true,
        event = AppsFlyer.InAppEventTypePurchase(
            currency,
            revenue,
            getUserId()
        )
    )
}
