package com.privovio.backend2.authorcontentsource.model

/**
 * 內容來源後台服務網域設定界面。
 */
interface AuthorContentSourceSettingAdapter {

    /**
     * 內容來源後台服務網域。
     */
    val domain: String
}
