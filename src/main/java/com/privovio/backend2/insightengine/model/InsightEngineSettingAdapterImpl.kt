/*
 * Returns one fixed domain whose trailing slash lets API paths append directly.
 */
package com.privovio.backend2.insightengine.model

class InsightEngineSettingAdapterImpl: InsightEngineSettingAdapter {
    override val domain: String
        get() = "https://insightengineservice.example/"
}
