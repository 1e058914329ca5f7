/*
 * Logs the new user offer banner being shown or clicked, recording the source string and leaving
 * routing flags at logEvent's defaults.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.newuseroffer.NewUserOfferBanner

internal fun AnalyticsAdapter.logNewUserOfferBannerShown(
    from: String
) {
    logEvent(event = NewUserOfferBanner.Shown(from))
}

internal fun AnalyticsAdapter.logNewUserOfferBannerClicked(
    from: String
) {
    logEvent(event = NewUserOfferBanner.Clicked(from))
}
