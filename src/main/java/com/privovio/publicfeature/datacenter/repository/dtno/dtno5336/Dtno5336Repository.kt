/*
 * Declares an asynchronous way to fetch a list of Dtno5336 records for a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5336

import com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.data.Dtno5336
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.data.Dtno5336Request

interface Dtno5336Repository {

    /**
     * Suspends until done; failures come back inside the Result instead of a list, so callers must
     * unwrap it.
     */
    suspend fun getData(param: Dtno5336Request): Result<List<Dtno5336>>
}
