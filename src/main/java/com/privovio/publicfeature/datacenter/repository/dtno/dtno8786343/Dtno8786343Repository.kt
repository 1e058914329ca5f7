/*
 * Declares one suspending fetch that takes a Dtno8786343Request and returns Dtno8786343 records
 * wrapped in Result, so callers can receive failure as a value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343

import com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.data.Dtno8786343
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.data.Dtno8786343Request

interface Dtno8786343Repository {
    suspend fun getData(param: Dtno8786343Request): Result<List<Dtno8786343>>
}
