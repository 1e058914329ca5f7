/*
 * Supplies the base domain that brokerage integration request URLs start from.
 */
package com.privovio.backend2.brokerageintegration.model

interface BrokerageIntegrationSettingAdapter {
    val domain: String
}
