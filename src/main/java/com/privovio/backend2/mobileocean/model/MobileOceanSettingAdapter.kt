package com.privovio.backend2.mobileocean.model

/**
 * 後台設定的轉換器
 */
interface MobileOceanSettingAdapter {

    /**
     * 取得後台設定的網域
     */
    fun getDomain(): String
}
