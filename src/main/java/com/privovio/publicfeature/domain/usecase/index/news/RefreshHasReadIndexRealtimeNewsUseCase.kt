package com.privovio.publicfeature.domain.usecase.index.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.index.news.IndexRealtimeNewsRepository
import kotlinx.coroutines.withContext

/**
 * 刷新秒殺快訊已讀紀錄
 */
class RefreshHasReadIndexRealtimeNewsUseCase(
    private val indexRealtimeNewsRepository: IndexRealtimeNewsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Clearing the read record makes the first news item in the setting list the next one shown.
     */
    suspend operator fun invoke(): Unit = withContext(dispatcherProvider.compute()) {
        indexRealtimeNewsRepository.setHasReadNewsSet(emptySet())
    }
}
