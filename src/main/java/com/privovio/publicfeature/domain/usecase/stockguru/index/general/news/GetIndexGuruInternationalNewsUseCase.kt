/*
 * Builds a news message from forum articles in a second fixed set of news channels. invoke keeps
 * each article whose first media item has a URL, removes repeated URLs, shuffles them and returns
 * at most ten in a Response.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.general.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import kotlinx.coroutines.withContext

class GetIndexGuruInternationalNewsUseCase(
    private val getForumArticleListUseCase: GetForumArticleListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    companion object {
        private const val ARTICLES_COUNT = 10

        /**
         * These IDs are the only input that decides which articles this use case can return.
         */
        private val channelIds = listOf(2213692L, 2213748L, 107338L, 621259L)
    }

    data class Response(val newsList: StockGuruMessage)

    suspend operator fun invoke(): Result<Response> {
        /**
         * Any exception raised inside, including a failed fetch surfaced by getOrThrow, becomes a
         * failed Result instead of propagating.
         */
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val articlesResult = getForumArticleListUseCase.invoke(
                    ForumChannel.News.Channel(channelIds),
                )
                articlesResult.getOrThrow().mapNotNull {
                    // Only the first media item is checked, so an article whose later media has a
                    // URL is still dropped.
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
