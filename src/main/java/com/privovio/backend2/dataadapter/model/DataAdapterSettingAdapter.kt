package com.privovio.backend2.dataadapter.model

/**
 * DataAdapter 數據服務
 */
interface DataAdapterSettingAdapter {
    /**
     * 數據服務 domain
     */
    val domain: String
}
