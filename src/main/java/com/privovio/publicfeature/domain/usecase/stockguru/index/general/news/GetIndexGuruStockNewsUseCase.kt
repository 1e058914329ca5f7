/*
 * Builds a randomly ordered list of up to ten news items from forum articles in a fixed set of
 * news channels. The fetch and mapping run on the compute dispatcher, and any failure comes back
 * as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import kotlinx.coroutines.withContext

class GetIndexGuruStockNewsUseCase(
    private val getForumArticleListUseCase: GetForumArticleListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /** Forum channels the news articles are taken from. */
        private val channelIds = listOf(
            625105L, 2213655L, 2213654L, 2213653L, 817599L, 107337L
        )
        /**
         * This is an upper limit applied after deduplication, so fewer items come back when fewer
         * articles carry a media URL.
         */
        private const val ARTICLES_COUNT = 10
    }

    data class Response(
        val newsList: StockGuruMessage,
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            val channel = ForumChannel.News.Channel(channelIds)
            // getOrThrow turns a failed fetch into a failure of this Result. Articles with no
            // media, or whose first media entry has no URL, are skipped.
            getForumArticleListUseCase.invoke(channel)
                .getOrThrow()
                .mapNotNull { articleInfo ->
                    articleInfo.media().firstOrNull()?.url()?.let { url ->
                        StockGuruMessage.NewsMessage.NewsInfo(
                            title = articleInfo.title(), url = url
                        )
                    }
                }.distinctBy {
                    // Deduplicating before take stops repeated links from using up slots. For
                    // example, 12 articles with 3 sharing one URL leave exactly 10 distinct items.
                    it.url
                }.shuffled().take(ARTICLES_COUNT)
        }.mapCatching {
            Response(
                newsList = StockGuruMessage.NewsMessage(newsList = it)
            )
        }
    }

}
