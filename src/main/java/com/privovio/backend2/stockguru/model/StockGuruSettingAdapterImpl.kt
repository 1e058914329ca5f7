package com.privovio.backend2.stockguru.model

internal class StockGuruSettingAdapterImpl : StockGuruSettingAdapter {
    /**
     * Keep the trailing slash; StockGuruWeb appends "RelayService.Core/Nag" with no separator.
     */
    override val domain: String = "https://api-host.example/"
}
