/*
 * Declares a suspending call that loads table rows as PureResponse items and returns them in a
 * Result, so a failure comes back as a value.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.mtm.pure

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.mtm.pure.data.PureResponse

interface PureRepository {
    /**
     * 取得表格資料
     */
    suspend fun getData(): Result<List<PureResponse>>
}
