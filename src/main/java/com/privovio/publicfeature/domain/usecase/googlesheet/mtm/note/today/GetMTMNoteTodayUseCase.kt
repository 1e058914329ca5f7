/*
 * Exposes a cold Flow that fetches MTM note rows from the repository each time it is collected,
 * and maps each row to the domain MTMNoteToday model. flowOn moves both the fetch and the mapping
 * onto the dispatcher provider's compute context. A failed repository Result reaches the collector
 * as an exception.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.today

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.today.MTMNoteTodayRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.today.data.MTMNoteToday
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetMTMNoteTodayUseCase(
    private val sheetId: String,
    private val mtmNoteTodayRepository: MTMNoteTodayRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    operator fun invoke(): Flow<List<MTMNoteToday>> = flow {
        // getOrThrow rethrows a failed Result inside the flow, so collectors must catch it. A
        // success emits the whole list as a single value, and an empty list emits once.
        emit(mtmNoteTodayRepository.getData().getOrThrow())
    }.map { getMTMNoteTodayResultList ->
        getMTMNoteTodayResultList.map { getMTMNoteTodayResult ->
            MTMNoteToday(
                date = getMTMNoteTodayResult.date,
                code = getMTMNoteTodayResult.code,
                name = getMTMNoteTodayResult.name,
                transactionType = getMTMNoteTodayResult.transactionType,
                shares = getMTMNoteTodayResult.shares,
                unitPrice = getMTMNoteTodayResult.unitPrice,
                unixTimestamp = getMTMNoteTodayResult.unixTimestamp
            )
        }
    }.flowOn(dispatcherProvider.compute())
}
