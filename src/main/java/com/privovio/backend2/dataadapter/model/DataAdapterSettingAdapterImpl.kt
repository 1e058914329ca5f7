package com.privovio.backend2.dataadapter.model

/**
 * DataAdapter 數據服務
 */
class DataAdapterSettingAdapterImpl : DataAdapterSettingAdapter {
    /**
     * 數據服務 domain
     */
    override val domain: String
        get() = "https://dataadapter.example/"
}
