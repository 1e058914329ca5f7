/*
 * Exposes the repository fetch as a cold Flow that emits one MTMNoteYesterday holding only the
 * asset value; flowOn moves both the fetch and the mapping onto the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.yesterday

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.yesterday.MTMNoteYesterdayRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.yesterday.data.MTMNoteYesterday
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetMTMNoteYesterdayUseCase(
    private val mtmNoteYesterdayRepository: MTMNoteYesterdayRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    operator fun invoke(): Flow<MTMNoteYesterday> {
        return flow {
            // Each collection calls getData() again, and getOrThrow ends the flow with the
            // failure's exception, so collectors must catch it.
            emit(mtmNoteYesterdayRepository.getData().getOrThrow())
        }.map {
            MTMNoteYesterday(
                assetValue = it.assetValue
            )
        }.flowOn(dispatcherProvider.compute())
    }
}
