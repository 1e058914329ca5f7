package com.privovio.backend2.data.model

/**
 * 數據服務
 */
interface DataSettingAdapter {
    /**
     * 數據服務domain
     */
    val domain: String
}
