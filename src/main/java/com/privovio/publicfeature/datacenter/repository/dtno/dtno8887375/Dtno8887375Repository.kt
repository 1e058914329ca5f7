/*
 * Declares how callers fetch a list of Dtno8887375 records for a given request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8887375

import com.privovio.publicfeature.datacenter.repository.dtno.dtno8887375.data.Dtno8887375
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8887375.data.Dtno8887375Request

interface Dtno8887375Repository {

    /**
     * Suspending, so it must be called from a coroutine; callers check the Result for success or
     * failure before reading the list.
     */
    suspend fun getData(param: Dtno8887375Request): Result<List<Dtno8887375>>
}
