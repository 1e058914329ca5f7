/*
 * Supplies the base address that every default AiSocialWeb request path is appended to.
 */
package com.privovio.backend2.aisocial.model

/**
 * 這個class主要是拿來給[GlobalBackend2Manager]設定ai social的網址，最後接口網址會自動根據api而設定
 */
interface AiSocialSettingAdapter {
    val domain: String
}
