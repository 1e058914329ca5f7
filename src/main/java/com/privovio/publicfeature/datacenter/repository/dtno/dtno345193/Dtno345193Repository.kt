/*
 * Declares how callers get a list of Dtno345193 records for a request, with success or failure
 * wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno345193

import com.privovio.publicfeature.datacenter.repository.dtno.dtno345193.data.Dtno345193
import com.privovio.publicfeature.datacenter.repository.dtno.dtno345193.data.Dtno345193Request

interface Dtno345193Repository {
    suspend fun getData(
        param: Dtno345193Request
    ): Result<List<Dtno345193>>
}
