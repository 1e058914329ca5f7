package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.net

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.mtm.note.net.data.MTMNoteNetResponse

/**
 * Mtm note net repository
 */
interface MTMNoteNetRepository {

    /**
     * Get data
     *
     * @return [Result]
     */
    suspend fun getData(): Result<List<MTMNoteNetResponse>>
}
