/*
 * Suspending contract that loads Dtno70848812 rows for a request, returning the list or the
 * failure inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812

import com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.data.Dtno70848812
import com.privovio.publicfeature.datacenter.repository.dtno.dtno70848812.data.Dtno70848812Request

interface Dtno70848812Repository {
    suspend fun getData(param: Dtno70848812Request): Result<List<Dtno70848812>>
}
