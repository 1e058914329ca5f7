/*
 * Supplies the base domain and API path for stock-image requests.
 */
package com.privovio.backend2.stockimage.model

interface StockImageSettingAdapter {
    val domain: String
    val path: String
}
