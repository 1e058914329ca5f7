/*
 * Exposes one domain string that implementations supply.
 */
package com.privovio.backend2.aichatservice.model

interface AiChatServiceSettingAdapter {
    val domain: String
}
