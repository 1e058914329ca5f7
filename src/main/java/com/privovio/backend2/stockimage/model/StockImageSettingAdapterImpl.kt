/*
 * Provides fixed domain and path values, each ending with a slash.
 */
package com.privovio.backend2.stockimage.model

class StockImageSettingAdapterImpl : StockImageSettingAdapter {
    override val domain: String
        get() = "https://stockimage.example/"
    override val path: String
        get() = "api/v1/"
}
