package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import org.koin.java.KoinJavaComponent

/**
 * The [AnalyticsAdapter] that the analytics module registers in Koin, for screens, activities and
 * handlers that log events.
 */
fun getAnalyticsAdapter(): AnalyticsAdapter = KoinJavaComponent.get(AnalyticsAdapter::class.java)
