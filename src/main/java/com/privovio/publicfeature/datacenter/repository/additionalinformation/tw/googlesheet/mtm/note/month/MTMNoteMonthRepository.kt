/*
 * Declares the contract for fetching monthly MTM return rows as a Result wrapping a list of
 * response records.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.month

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.month.data.MTMNoteMonthResponse

interface MTMNoteMonthRepository {
    /**
     * 取得 MTM 數據的月報酬率資料
     */
    suspend fun getData(): Result<List<MTMNoteMonthResponse>>
}
