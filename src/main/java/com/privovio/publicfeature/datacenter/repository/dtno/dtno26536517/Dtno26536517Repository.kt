/*
 * Declares a suspending lookup that turns a Dtno26536517Request into a list of Dtno26536517
 * records, wrapped in a Result that can carry failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26536517

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536517.data.Dtno26536517
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536517.data.Dtno26536517Request

interface Dtno26536517Repository {

    /**
     * Call from a coroutine.
     */
    suspend fun getData(request: Dtno26536517Request): Result<List<Dtno26536517>>
}
