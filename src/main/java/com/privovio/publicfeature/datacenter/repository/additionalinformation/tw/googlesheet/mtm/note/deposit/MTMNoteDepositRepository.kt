package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.deposit

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.deposit.data.MTMNoteDepositResponse

/**
 * MTM筆記(出入金)資料介面.
 */
interface MTMNoteDepositRepository {
    /**
     * 取得MTM筆記出入金資料.
     *
     * @return Result<List<MTMNoteDepositResponse>>
     */
    suspend fun getData(): Result<List<MTMNoteDepositResponse>>
}
