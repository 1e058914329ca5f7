/*
 * Declares one suspending lookup that turns a request into a list of records wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno17229434

import com.privovio.publicfeature.datacenter.repository.dtno.dtno17229434.data.Dtno17229434
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17229434.data.Dtno17229434Request

interface Dtno17229434Repository {
    /**
     * Callers must run this from a coroutine or another suspend function.
     */
    suspend fun getData(param: Dtno17229434Request): Result<List<Dtno17229434>>
}
