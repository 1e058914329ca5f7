/*
 * Declares the contract for fetching Dtno24311507 records for a given request, with the list
 * wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24311507

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311507.data.Dtno24311507
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311507.data.Dtno24311507Request

interface Dtno24311507Repository {

    /**
     * Suspending, so call it from a coroutine; check the returned Result for success before
     * reading the list.
     */
    suspend fun getData(request: Dtno24311507Request): Result<List<Dtno24311507>>
}
