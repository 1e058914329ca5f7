/*
 * Builds a news message from forum articles in a fixed set of news channels. invoke fetches the
 * articles, keeps those whose first media item has a URL, removes repeated URLs, and returns up to
 * ten in random order wrapped in a Response.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import kotlinx.coroutines.withContext

class GetIndexGuruIndustryNewsUseCase(
    private val getForumArticleListUseCase: GetForumArticleListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    companion object {
        private const val ARTICLES_COUNT = 10

        /**
         * All four channels are passed in one request, so their articles are pooled before
         * filtering.
         */
        private val channelIds = listOf(1762195L, 625097L, 2213648L, 107287L)
    }

    data class Response(val newsList: StockGuruMessage)

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow below turns a failed fetch into an exception, which runCatching returns
            // as a failed Result.
            runCatching {
                val articlesResult = getForumArticleListUseCase.invoke(
                    ForumChannel.News.Channel(channelIds),
                )
                // Example: 14 articles, 2 without a media URL, 2 sharing a URL with an earlier
                // one, leaves 10 distinct entries, then shuffled and capped at ARTICLES_COUNT.
                articlesResult.getOrThrow().mapNotNull {
                    val media = it.media().firstOrNull()
                    val url = media?.url()
                    if (media == null || url == null) {
                        null
                    } else {
                        StockGuruMessage.NewsMessage.NewsInfo(it.title(), url)
                    }
                }.distinctBy { it.url }.shuffled().take(ARTICLES_COUNT)
                    .let { articleList ->
                        Response(StockGuruMessage.NewsMessage(articleList))
                    }
            }
        }
    }
}
