package com.privovio.backend2.forumocean.model

/**
 * 論壇服務的 名稱設定
 *
 */
interface ForumOceanSettingAdapter {

    /**
     * 論壇服務的 host
     */
    val domain: String

    /**
     * 送出 request 時 路徑要再加上另外的 路徑名稱
     *
     * ex. "landing/" -> 則送出 request 時 url 會 是 {domain}landing/api/Article/{postId}
     *
     * 如果沒值則 傳 空字串
     */
    val pathName: String
}
