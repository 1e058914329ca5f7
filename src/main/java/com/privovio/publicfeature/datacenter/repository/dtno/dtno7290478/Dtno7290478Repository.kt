/*
 * Declares a suspending contract that takes a request and yields either a list of records or a
 * failure, wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478

import com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478.data.Dtno7290478
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478.data.Dtno7290478Request

interface Dtno7290478Repository {

    /**
     * Must be called from a coroutine; a successful empty list is a separate outcome from a
     * failure.
     */
    suspend fun getData(
        param: Dtno7290478Request
    ): Result<List<Dtno7290478>>
}
