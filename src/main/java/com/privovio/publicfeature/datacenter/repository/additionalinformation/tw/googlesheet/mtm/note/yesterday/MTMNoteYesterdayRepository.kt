/*
 * Declares one suspend lookup that returns a MTMNoteYesterdayResponse inside a Result, so callers
 * handle failure as a value.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.yesterday

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.yesterday.data.MTMNoteYesterdayResponse

interface MTMNoteYesterdayRepository {
    suspend fun getData(): Result<MTMNoteYesterdayResponse>
}
