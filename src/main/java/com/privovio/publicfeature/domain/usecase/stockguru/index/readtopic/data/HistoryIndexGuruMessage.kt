/*
 * Models each history message as one of two closed cases, either titled news links or titled text
 * blocks.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readtopic.data

sealed class HistoryIndexGuruMessage {

    /**
     * Unlike PureTextResponse, this case can be built without a list and then holds no news.
     */
    data class NewsResponse(val newsList: List<NewsContent> = emptyList()) : HistoryIndexGuruMessage() {
        data class NewsContent(
            val title: String,
            val url: String
        )
    }

    data class PureTextResponse(val pureTextList: List<PureText>) : HistoryIndexGuruMessage() {
        data class PureText(
            val title: String,
            val content: String
        )
    }
}
