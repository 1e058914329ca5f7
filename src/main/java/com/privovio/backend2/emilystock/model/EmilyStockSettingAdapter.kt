/*
 * Exposes one base domain string; implementations decide where it comes from.
 */
package com.privovio.backend2.emilystock.model

interface EmilyStockSettingAdapter {

    /**
     * 網域(需要斜線)
     */
    val domain: String
}
