package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.WebBridgeUserEvent

/** Log [params] for webBridge event.
 *
 * @param name Event name.
 * @param params Event parameters.
 */
internal fun AnalyticsAdapter.logWebBridgeEvent(
    name: String,
    params: Map<String, Any>
) {
    // The name and params are passed through unchanged. Params values cannot be null.
    logEvent(
        event = WebBridgeUserEvent(
            name = name,
            params = params
        )
    )
}
