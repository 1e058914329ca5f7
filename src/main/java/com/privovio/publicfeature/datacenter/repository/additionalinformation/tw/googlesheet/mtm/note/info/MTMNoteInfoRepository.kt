/*
 * Declares how the info sheet's data is loaded as one MTMNoteInfoResponse, wrapped in a Result so
 * callers must handle failure.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.info

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.info.data.MTMNoteInfoResponse

interface MTMNoteInfoRepository {
    /**
     * 取得資訊資料
     *
     * 工作表名稱 = 資訊
     */
    suspend fun getData(): Result<MTMNoteInfoResponse>
}
