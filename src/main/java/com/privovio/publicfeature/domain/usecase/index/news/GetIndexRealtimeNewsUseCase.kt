package com.privovio.publicfeature.domain.usecase.index.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.index.news.IndexRealtimeNewsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * 取得秒殺快訊
 */
class GetIndexRealtimeNewsUseCase(
    private val indexRealtimeNewsRepository: IndexRealtimeNewsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 指定秒殺快訊回應資料
     */
    data class Response(
        val news: News?
    ) {
        data class News(
            val title: String,
            val content: String,
            val url: String,
            val exchangeModeCode: String?
        )
    }

    operator fun invoke(): Flow<Response> {
        // The setting is loaded once per collection, and transformLatest cancels any earlier
        // read-set collection when a new setting arrives.
        return getIndexRealtimeNewsSettingFlow()
            .transformLatest { indexRealtimeNewsSetting ->
                if (indexRealtimeNewsSetting.enabled && indexRealtimeNewsSetting.newsList.isNotEmpty()) {
                    // Each change to the read set picks again the first unread item, in list
                    // order.
                    emitAll(
                        indexRealtimeNewsRepository.getHasReadNewsSetFlow().map { hasReadNewsSet ->
                            val news = indexRealtimeNewsSetting.newsList.firstOrNull { news ->
                                news.url !in hasReadNewsSet
                            }.also { news ->
                                if (news == null) {
                                    // Once every item is read, the read record is cleared so the
                                    // list cycles again, and the first item is shown meanwhile.
                                    indexRealtimeNewsRepository.setHasReadNewsSet(emptySet())
                                }
                            } ?: indexRealtimeNewsSetting.newsList.first()
                            Response(
                                news = Response.News(
                                    title = news.title,
                                    content = news.content,
                                    url = news.url,
                                    exchangeModeCode = news.exchangeModeCode
                                )
                            )
                        }
                    )
                } else {
                    // A disabled setting or an empty list still emits a response, with null news.
                    emit(
                        Response(
                            news = null
                        )
                    )
                }
            }.flowOn(dispatcherProvider.compute())
    }

    // 取得秒殺快訊設定
    private fun getIndexRealtimeNewsSettingFlow() = flow {
        // A failed setting load throws to the collector.
        emit(indexRealtimeNewsRepository.getSetting().getOrThrow())
    }
}
