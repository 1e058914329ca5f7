/*
 * Reads the deposit and withdrawal records from the repository and exposes them as a cold Flow
 * that emits one list. Each repository entry is copied field by field into an MTMNoteDeposit.
 * Nothing runs until the flow is collected, and each new collection queries the repository again.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.deposit

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.deposit.MTMNoteDepositRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.deposit.data.MTMNoteDeposit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 查詢 MTM 小幫手摘要紀錄入出金
 *
 * @property mtmNoteDepositRepository 入出金數據
 * @property dispatcherProvider 執行緒 dispatcher
 */
class GetMTMNoteDepositUseCase(
    private val mtmNoteDepositRepository: MTMNoteDepositRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 開始查詢
     *
     * @return List<MTMNoteDeposit>
     */
    operator fun invoke(): Flow<List<MTMNoteDeposit>> {
        // Because flowOn sits after the map, both the repository call and the mapping run on the
        // compute dispatcher, while the collector keeps its own context.
        return flow {
            // A failed result is rethrown here, so the collector receives the exception and
            // nothing is emitted. An empty list still emits as an empty list.
            val response = mtmNoteDepositRepository.getData().getOrThrow()

            emit(response)
        }.map { mtmNoteDepositResponseList ->
            mtmNoteDepositResponseList.map { response ->
                MTMNoteDeposit(
                    date = response.date,
                    depositAndWithdrawal = response.depositAndWithdrawal,
                    total = response.total,
                    unixTimestamp = response.unixTimestamp
                )
            }
        }.flowOn(dispatcherProvider.compute())
    }
}
