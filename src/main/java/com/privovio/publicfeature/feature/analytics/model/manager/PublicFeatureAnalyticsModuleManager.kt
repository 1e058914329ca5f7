/*
 * Declares a manager that exposes the analytics adapter and a debug flag that can be changed
 * later.
 */
package com.privovio.publicfeature.feature.analytics.model.manager

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter

interface PublicFeatureAnalyticsModuleManager {
    val analyticsAdapter: AnalyticsAdapter

    val isDebugEnabled: Boolean

    fun setDebugEnable(isEnabled: Boolean)
}
