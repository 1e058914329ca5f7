package com.privovio.backend2.forumocean.model

/**
 * 論壇服務的 名稱設定
 *
 */
interface ForumAiChatSettingAdapter {

    /**
     * 論壇服務的 host
     */
    val domain: String
}
