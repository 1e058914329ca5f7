/*
 * Turns the repository's note-month records into a cold Flow of MTMNoteMonth values, copying the
 * four fields one-to-one. flowOn moves both the repository read and the mapping onto the
 * dispatcher from compute().
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.month

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.month.MTMNoteMonthRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.month.data.MTMNoteMonth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetMTMNoteMonthUseCase(
    private val mtmNoteMonthRepository: MTMNoteMonthRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Each new collection calls getData again; nothing is cached between collectors.
     */
    operator fun invoke(): Flow<List<MTMNoteMonth>> = flow {
        // getOrThrow rethrows a failed result inside the flow, so the collector gets the exception
        // rather than an empty list.
        emit(mtmNoteMonthRepository.getData().getOrThrow())
    }.map { flowList ->
        flowList.map { response ->
            MTMNoteMonth(
                yearAndMonth = response.yearAndMonth,
                monthEndNetAssetValue = response.monthEndNetAssetValue,
                monthlyReturn = response.monthlyReturn,
                unitTimestamp = response.unitTimestamp,
            )
        }
    }.flowOn(dispatcherProvider.compute())
}
