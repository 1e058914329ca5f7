/*
 * Marks a news URL as read by loading the stored read set, adding the URL and saving the whole set
 * back on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.index.news

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.index.news.IndexRealtimeNewsRepository
import kotlinx.coroutines.withContext

class UpdateHasReadIndexRealtimeNewsUseCase(
    private val indexRealtimeNewsRepository: IndexRealtimeNewsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(url: String) {
        withContext(dispatcherProvider.compute()) {
            // The copy makes the set mutable for add. A URL already present leaves it unchanged:
            // {a, b} plus a stays {a, b}.
            val set: MutableSet<String> = indexRealtimeNewsRepository.getHasReadNewsSet().toMutableSet().apply {
                add(url)
            }
            indexRealtimeNewsRepository.setHasReadNewsSet(newsSet = set)
        }
    }
}
