/*
 * Exposes a single domain string for billing code to read.
 */
package com.privovio.backend2.billing.model

interface BillingSettingAdapter {
    val domain: String
}
