/*
 * Declares one suspending call that fetches Dtno26147483 records for a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26147483

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26147483.data.Dtno26147483
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26147483.data.Dtno26147483Request

interface Dtno26147483Repository {

    /**
     * Callers get the list or the failure through the returned Result.
     */
    suspend fun getData(param: Dtno26147483Request): Result<List<Dtno26147483>>
}
