package com.privovio.backend2.activity.model

/**
 * ActivitySettingAdapter 轉接器
 */
interface ActivitySettingAdapter {
    /**
     * domain
     */
    val domain: String
}
