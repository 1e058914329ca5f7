/*
 * Logs campaign popup views and tab clicks, passing only the event so every routing flag keeps
 * logEvent's defaults.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.campaignpopup.CampaignPopup

internal fun AnalyticsAdapter.logCampaignPopupViewed() {
    logEvent(
        event = CampaignPopup.Viewed
    )
}

/**
 * The tab string is forwarded unchecked.
 */
internal fun AnalyticsAdapter.logCampaignPopupClicked(tab: String) {
    logEvent(
        event = CampaignPopup.Clicked(tab)
    )
}
