/*
 * Declares a suspending lookup of Dtno26146883 rows for one stock, with any failure carried inside
 * the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26146883

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26146883.data.Dtno26146883
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26146883.data.Dtno26146883Request

interface Dtno26146883Repository {
    suspend fun getData(param: Dtno26146883Request): Result<List<Dtno26146883>>
}
