/*
 * Builds a cold flow that polls BreakingNewsRepository for news and emits each fetched list,
 * mapped to domain BreakingNews, as a Response. Each collection fetches once and emits, then
 * loops: wait, check for cancellation, fetch and emit again, until the collector's coroutine is
 * cancelled. Request.fetchCount goes unchanged to the repository as count on every fetch. The work
 * runs on the compute dispatcher through flowOn.
 */
package com.privovio.publicfeature.domain.usecase.breakingnews

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.breakingnews.BreakingNewsRepository
import com.privovio.publicfeature.datacenter.repository.breakingnews.data.RepoGetBreakingNewsRequest
import com.privovio.publicfeature.domain.usecase.breakingnews.data.BreakingNews
import com.privovio.publicfeature.domain.usecase.breakingnews.data.toDomainBreakingNews
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

/**
 * 取得即時新聞列表 use case
 */
class GetBreakingNewsUseCase(
    private val breakingNewsRepository: BreakingNewsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * 刷新新聞的時間間隔
         */
        private const val REFRESH_INTERVAL_MILLIS = 30 * 1000L
    }

    data class Response(val newsList: List<BreakingNews>)

    data class Request(val fetchCount: Int? = null)

    operator fun invoke(request: Request): Flow<Response> {
        return flow {
            // 確認流是否繼續
            if (currentCoroutineContext().isActive.not()) {
                return@flow
            }
            // getOrThrow ends the whole flow with the fetch's exception, on the first fetch or any
            // later one, and there is no retry.
            var newsList = breakingNewsRepository.getNews(
                RepoGetBreakingNewsRequest(
                    count = request.fetchCount
                )
            ).getOrThrow()
            do {
                emit(
                    Response(
                        newsList = newsList.map { it.toDomainBreakingNews() }
                    )
                )
                delay(REFRESH_INTERVAL_MILLIS)
                // 確認流是否繼續
                if (currentCoroutineContext().isActive.not()) {
                    return@flow
                }
                newsList = breakingNewsRepository.getNews(
                    RepoGetBreakingNewsRequest(
                        count = request.fetchCount
                    )
                ).getOrThrow()
            } while (true)
        }.flowOn(dispatcherProvider.compute())
    }

}
