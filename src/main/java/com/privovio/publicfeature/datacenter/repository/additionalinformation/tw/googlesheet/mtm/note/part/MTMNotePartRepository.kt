/*
 * Declares the source of MTM note part rows as a suspending call that returns either the parsed
 * list or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.part

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.part.data.MTMNotePartResponse

interface MTMNotePartRepository {
    /**
     * Google Sheet NOTE MTM - 部位
     */
    suspend fun getData(): Result<List<MTMNotePartResponse>>
}
