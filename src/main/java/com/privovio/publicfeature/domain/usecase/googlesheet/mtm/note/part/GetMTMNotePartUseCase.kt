/*
 * Reads the MTM note part rows from the repository once and copies each row's fields into an
 * MTMNotePart. It then emits the whole list as the single value of a cold flow. Because flowOn
 * applies upstream, the repository call and the mapping run on the dispatcher from compute().
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.part

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.part.MTMNotePartRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.part.data.MTMNotePart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetMTMNotePartUseCase(
    private val sheetId: String,
    private val mtmNotePartRepository: MTMNotePartRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(): Flow<List<MTMNotePart>> = flow {
        // If getData reports failure, getOrThrow throws inside the flow builder, so the collector
        // gets the exception instead of a list.
        mtmNotePartRepository.getData().getOrThrow().map { response ->
            MTMNotePart(
                tradeDate = response.tradeDate,
                code = response.code,
                name = response.name,
                shares = response.shares,
                costPrice = response.costPrice,
                marketPrice = response.marketPrice,
                priceDifferenceReturn = response.priceDifferenceReturn,
                expenditureAmount = response.expenditureAmount,
                recoveryAmount = response.recoveryAmount,
                amountReturn = response.amountReturn,
                unixTimestamp = response.unixTimestamp
            )
        }.apply {
            // Exactly one emission per collection; no rows yields an empty list.
            emit(this)
        }
    }.flowOn(dispatcherProvider.compute())
}
