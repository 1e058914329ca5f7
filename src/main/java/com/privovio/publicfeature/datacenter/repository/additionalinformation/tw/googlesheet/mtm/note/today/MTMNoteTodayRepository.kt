/*
 * Declares a suspend call that returns the MTM note's today-trade rows wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.today

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.today.data.MTMNoteTodayResponse

interface MTMNoteTodayRepository {
    /**
     * Google Sheet NOTE MTM - 今日交易
     */
    suspend fun getData(): Result<List<MTMNoteTodayResponse>>
}
