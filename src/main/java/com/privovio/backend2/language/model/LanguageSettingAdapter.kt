package com.privovio.backend2.language.model

/**
 * 方便擴充領域參數的設定，讓service知道要用哪一個領域
 * @see GlobalBackend2Manager.languageSettingAdapter
 */
interface LanguageSettingAdapter {
    /**
     * 取得LanguageService的領域
     */
    val domain: String
}
