package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * 首頁及時新聞區塊
 */
data class IndexRealtimeNewsSetting(
        @SerializedName("enabled")
        val enabled: Boolean?,
        @SerializedName("news")
        val newsList: List<News>?
) {

    /**
     * 新聞物件
     */
    data class News(
            /**
             * 標題
             */
            @SerializedName("title")
            val title: String?,
            /**
             * 內容
             */
            @SerializedName("content")
            val content: String?,
            /**
             * 連結位址
             */
            @SerializedName("url")
            val url: String?,
            /**
             * 市場別
             */
            @SerializedName("exchangeMode")
            val exchangeModeCode: String?
    )
}
