/*
 * Logs the daily app active event with seven positional flags, only the fourth true; logEvent's
 * parameter order decides which sink that selects.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.AppActiveDaily

internal fun AnalyticsAdapter.logAppActiveDaily() {
    logEvent(
        false,
        false,
        false,
        true,
        false,
        false,
        false,
        event = AppActiveDaily
    )
}
