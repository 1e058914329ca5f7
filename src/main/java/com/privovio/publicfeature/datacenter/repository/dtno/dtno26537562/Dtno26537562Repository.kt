/*
 * Declares one suspending lookup that turns a request into a list of rows and reports failure
 * through a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562.data.Dtno26537562
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562.data.Dtno26537562Request

interface Dtno26537562Repository {
    suspend fun getData(param: Dtno26537562Request): Result<List<Dtno26537562>>
}
