package com.privovio.pocket_domain.common.model.httpadapter

/**
 * 透過該介面取得相關設定值
 */
interface PocketWebSettingAdapter {
    /**
     * WebAPI 的網域位置
     */
    val domainUrl: String
}
