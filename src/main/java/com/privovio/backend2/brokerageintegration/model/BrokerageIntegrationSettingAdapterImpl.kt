/*
 * Returns a fixed domain. Its trailing slash matters because request paths are appended to it
 * directly.
 */
package com.privovio.backend2.brokerageintegration.model

class BrokerageIntegrationSettingAdapterImpl : BrokerageIntegrationSettingAdapter {
    override val domain: String
        get() = "https://brokerage-integration-api.vendor.example/"
}
