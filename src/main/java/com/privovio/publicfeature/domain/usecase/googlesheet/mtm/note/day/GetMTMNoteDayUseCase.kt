/*
 * Exposes a cold Flow that loads records from MTMNoteDayRepository on each collection and converts
 * each one into MTMNoteDay. Because flowOn comes last, the repository call, its unwrapping and the
 * mapping all run on the dispatcher from dispatcherProvider.compute().
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.day

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.day.MTMNoteDayRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.day.data.MTMNoteDay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得個人化資訊我的戰情室折線資訊 UseCase
 *
 * @property mtmNoteDayRepository 我的戰情室券商當沖註記 Repository
 * @property dispatcherProvider [DispatcherProvider]
 */
internal class GetMTMNoteDayUseCase(
    private val mtmNoteDayRepository: MTMNoteDayRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    operator fun invoke(): Flow<List<MTMNoteDay>> {
        return flow {
            // A failed result is thrown here, so collectors get the error rather than an emitted
            // list.
            emit(mtmNoteDayRepository.getData().getOrThrow())
        }.map { list ->
            list.map {
                // Only date, dailyReturnRate and unitTimestamp are copied, and an empty list maps
                // to an empty list.
                MTMNoteDay(
                    date = it.date,
                    dailyReturnRate = it.dailyReturnRate,
                    unitTimestamp = it.unitTimestamp
                )
            }
        }
            .flowOn(dispatcherProvider.compute())
    }

}
