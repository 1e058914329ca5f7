/*
 * Fetches MTM note net rows from the repository and converts them to domain MTMNoteNet records as
 * a cold flow. The fetch and the mapping both run on the compute dispatcher, because flowOn
 * applies to everything upstream of it.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.net

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.net.MTMNoteNetRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.net.data.MTMNoteNetResponse
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.net.data.MTMNoteNet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetMTMNoteNetUseCase(
        private val mtmNoteNetRepository: MTMNoteNetRepository,
        private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Each collection repeats the fetch, and nothing runs until the flow is collected.
     */
    operator fun invoke(): Flow<List<MTMNoteNet>> = flow<List<MTMNoteNetResponse>> {

        // getOrThrow turns a failed result into an exception that ends the flow.
        val list: List<MTMNoteNetResponse> = mtmNoteNetRepository.getData().getOrThrow()

        emit(list)
    }.map { list ->
        list.map {
            // Copies every field unchanged, so an empty response list yields an empty list.
            MTMNoteNet(
                    date = it.date,
                    cashBalance = it.cashBalance,
                    holdingsValue = it.holdingsValue,
                    stockValue = it.stockValue,
                    netAssetValue = it.netAssetValue,
                    dailyReturn = it.dailyReturn,
                    cumulativeReturn = it.cumulativeReturn,
                    unitTimestamp = it.unitTimestamp,
            )
        }
    }.flowOn(dispatcherProvider.compute())

}
