/*
 * Defines a suspending source that returns a list of records for a given request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122392370

import com.privovio.publicfeature.datacenter.repository.dtno.dtno122392370.data.Dtno122392370
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122392370.data.Dtno122392370Request

interface Dtno122392370Repository {
    /**
     * Callable only from a coroutine; Result lets failure come back as a value.
     */
    suspend fun getData(
        param: Dtno122392370Request
    ): Result<List<Dtno122392370>>
}
