/*
 * Declares a suspending fetch of records for one request, returning the list inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno72676429

import com.privovio.publicfeature.datacenter.repository.dtno.dtno72676429.data.Dtno72676429
import com.privovio.publicfeature.datacenter.repository.dtno.dtno72676429.data.Dtno72676429Request

interface Dtno72676429Repository {
    suspend fun getData(param: Dtno72676429Request): Result<List<Dtno72676429>>
}
