/*
 * Declares a suspending source of Dtno527060 rows, one list per request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527060

import com.privovio.publicfeature.datacenter.repository.dtno.dtno527060.data.Dtno527060
import com.privovio.publicfeature.datacenter.repository.dtno.dtno527060.data.Dtno527060Request

interface Dtno527060Repository {
    /**
     * Must be called from a coroutine; the outcome arrives wrapped in a Result.
     */
    suspend fun getData(param: Dtno527060Request): Result<List<Dtno527060>>
}
