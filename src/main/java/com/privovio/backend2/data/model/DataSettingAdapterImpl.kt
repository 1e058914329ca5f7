package com.privovio.backend2.data.model

/**
 * 數據服務
 */
class DataSettingAdapterImpl : DataSettingAdapter {
    /**
     * 數據服務domain
     */
    override val domain: String
        get() = "https://datasv.example:5001/"
}
