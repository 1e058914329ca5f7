/*
 * Defines how callers load a stock's list of Dtno27017442 records from a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27017442

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27017442.data.Dtno27017442
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27017442.data.Dtno27017442Request

interface Dtno27017442Repository {

    /**
     * Suspends, and hands back the list or its error wrapped in a Kotlin Result.
     */
    suspend fun getData(param: Dtno27017442Request): Result<List<Dtno27017442>>
}
