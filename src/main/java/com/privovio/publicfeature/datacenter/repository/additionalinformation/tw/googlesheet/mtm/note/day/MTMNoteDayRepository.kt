package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.day

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.day.data.MTMNoteDayResponse

/**
 * MTM筆記每日報酬.
 */
interface MTMNoteDayRepository {
    /**
     * 取得MTM每日報酬資料.
     *
     * @return Result<List<MTMNoteDayResponse>>
     */
    suspend fun getData(): Result<List<MTMNoteDayResponse>>
}
