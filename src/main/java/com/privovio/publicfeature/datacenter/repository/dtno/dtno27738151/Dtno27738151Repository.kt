/*
 * Suspending lookup that returns Dtno27738151 rows for a string parameter, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27738151

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27738151.data.Dtno27738151

interface Dtno27738151Repository {

    suspend fun getData(param: String): Result<List<Dtno27738151>>
}
