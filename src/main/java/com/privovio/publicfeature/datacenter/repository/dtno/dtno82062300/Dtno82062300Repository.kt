/*
 * Contract for a suspending, no-argument fetch of a list of Dtno82062300 rows, with any failure
 * carried inside Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82062300

import com.privovio.publicfeature.datacenter.repository.dtno.dtno82062300.data.Dtno82062300

interface Dtno82062300Repository {
    /**
     * 每日篩選個股統計表
     */
    suspend fun getData(): Result<List<Dtno82062300>>
}
