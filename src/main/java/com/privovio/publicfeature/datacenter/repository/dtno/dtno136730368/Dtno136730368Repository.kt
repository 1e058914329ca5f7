/*
 * Contract for loading the Dtno136730368 rows of one request as a Result list, so callers handle
 * failure without exceptions.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136730368

import com.privovio.publicfeature.datacenter.repository.dtno.dtno136730368.data.Dtno136730368
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136730368.data.Dtno136730368Request

interface Dtno136730368Repository {
    suspend fun getData(request: Dtno136730368Request): Result<List<Dtno136730368>>
}
