/*
 * Holds a news item's title and the URL it links to.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.data

data class NewsContent(

    /**
     * 標題
     */
    val title: String,

    /**
     * 連結
     */
    val url: String
)
