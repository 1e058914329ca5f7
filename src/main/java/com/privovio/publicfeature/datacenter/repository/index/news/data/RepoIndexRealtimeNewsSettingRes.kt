/*
 * Immutable data model that pairs an on/off switch with the list of news entries it applies to.
 */
package com.privovio.publicfeature.datacenter.repository.index.news.data

/**
 * 即時新聞設定資訊
 * @property enabled 功能開關
 * @property newsList 新聞資料列表
 */
data class RepoIndexRealtimeNewsSettingRes(
    val enabled: Boolean,
    val newsList: List<News>
) {

    /**
     * One news entry, in which only exchangeModeCode may be null.
     */
    data class News(
        val title: String,
        val content: String,
        val url: String,
        val exchangeModeCode: String?
    )
}
