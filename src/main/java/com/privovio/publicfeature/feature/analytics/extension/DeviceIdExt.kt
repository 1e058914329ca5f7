/*
 * Registers a device id by logging a DeviceIdRegister event.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.deviceid.DeviceIdRegister

internal fun AnalyticsAdapter.logDeviceIdRegister(
    deviceId: String,
) {
    // Each of the six named flags is true, so Mixpanel, Adjust, AppsFlyer, Minevel, Meta and
    // Firebase logging are all requested.
    logEvent(
        isMixpanelLog = true,
        isAdjustLog = true,
        isAppsFlyerLog = true,
        isMinevelLog = true,
        isMetaLog = true,
        isFirebaseLog = true,
        event = DeviceIdRegister(deviceId)
    )
}
