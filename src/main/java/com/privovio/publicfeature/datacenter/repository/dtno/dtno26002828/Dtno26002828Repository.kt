/*
 * Declares one suspending fetch that maps a request to a Result of a list, so callers can receive
 * failure as a value rather than catch it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26002828

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26002828.data.Dtno26002828
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26002828.data.Dtno26002828Request

interface Dtno26002828Repository {

    suspend fun getData(
        param: Dtno26002828Request
    ): Result<List<Dtno26002828>>
}
