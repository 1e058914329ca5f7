/*
 * Declares an asynchronous source that returns a list of Dtno5335 records for a given
 * Dtno5335Request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5335

import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data.Dtno5335
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data.Dtno5335Request

interface Dtno5335Repository {

    /**
     * Must be called from a coroutine; success or failure is reported through the returned Result.
     */
    suspend fun getData(param: Dtno5335Request): Result<List<Dtno5335>>
}
