/*
 * Declares the contract for loading Dtno8783412 records for a request, with failures reported
 * through the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412

import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.data.Dtno8783412
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.data.Dtno8783412Request

interface Dtno8783412Repository {
    suspend fun getData(param: Dtno8783412Request): Result<List<Dtno8783412>>
}
