/*
 * Supplies a fixed base domain whose trailing slash lets endpoint paths be appended directly.
 */
package com.privovio.backend2.authorcontentsource.model

/**
 * 內容來源服務設定實作
 */
class AuthorContentSourceSettingAdapterImpl : AuthorContentSourceSettingAdapter {
    override val domain = "https://authorcontentsource-api.backend.example/"
}
