/*
 * Represents a history message as one of two shapes, either a list of titled links or a list of
 * titled text blocks, so a when needs only two branches.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data

sealed class RepoIndexGuruHistoryMessage {

    data class NewsResponse(
        val newsList:List<NewsContent> = emptyList()
    ): RepoIndexGuruHistoryMessage() {

        data class NewsContent(
            val title:String,
            val url:String,
        )
    }

    data class PureTextResponse(
        val pureTextList:List<PureText>
    ):RepoIndexGuruHistoryMessage() {

        data class PureText(
            val title:String,
            val content:String,
        )
    }
}
