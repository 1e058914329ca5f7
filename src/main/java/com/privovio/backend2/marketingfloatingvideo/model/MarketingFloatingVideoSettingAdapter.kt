package com.privovio.backend2.marketingfloatingvideo.model

/**
 * 懸浮影片 電商的設定 Adapter
 */
interface MarketingFloatingVideoSettingAdapter {
    /**
     * 取得電商網域
     */
    fun getDomain(): String
}
