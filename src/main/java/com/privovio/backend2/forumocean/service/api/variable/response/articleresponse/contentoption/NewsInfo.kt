/*
 * Exposes a news item's id, publish time and title as nullable read-only properties.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

interface NewsInfo {
    /**
     * 新聞ID
     */
    val newsId: Long?

    /**
     * 新聞發布時間
     */
    val publishTime: Long?

    /**
     * 新聞標題
     */
    val title: String?
}
