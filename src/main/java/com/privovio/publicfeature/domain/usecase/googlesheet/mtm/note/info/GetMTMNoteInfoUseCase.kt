/*
 * Loads one note-info record from the repository and copies it into the domain MTMNoteInfo,
 * returned as a cold Flow. Nothing runs until collection. Because flowOn sits last, both the
 * repository read and the copy run on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.info

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.info.MTMNoteInfoRepository
import com.privovio.publicfeature.domain.usecase.googlesheet.mtm.note.info.data.MTMNoteInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得 MTM 筆記資訊
 */
class GetMTMNoteInfoUseCase(
    private val sheetId: String,
    private val mtmNoteInfoRepository: MTMNoteInfoRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Each collection reads the repository again, and the flow emits at most one value.
     */
    operator fun invoke(): Flow<MTMNoteInfo> {
        // getOrThrow turns a failed result into an exception raised inside the flow, so the
        // collector gets an error and no value.
        return flow { emit(mtmNoteInfoRepository.getData().getOrThrow()) }
            .map {
                // Fields are copied one to one under the same names, so a field added to either
                // type must also be mapped here.
                MTMNoteInfo(
                    date = it.date,
                    cashBalance = it.cashBalance,
                    holdingsValue = it.holdingsValue,
                    stockValue = it.stockValue,
                    netAssetValue = it.netAssetValue,
                    dailyReturn = it.dailyReturn,
                    cumulativeReturn = it.cumulativeReturn,
                    units = it.units,
                    unaccountedDividends = it.unaccountedDividends,
                    futuresValue = it.futuresValue,
                    assetValue = it.assetValue,
                    assetChange = it.assetChange,
                    currentDrawDown = it.currentDrawDown,
                    excessReturn0050 = it.excessReturn0050,
                    excessReturnIndex = it.excessReturnIndex,
                    cash = it.cash,
                    annualizedReturn = it.annualizedReturn,
                    unixTimestamp = it.unixTimestamp
                )
            }
            .flowOn(dispatcherProvider.compute())
    }
}
