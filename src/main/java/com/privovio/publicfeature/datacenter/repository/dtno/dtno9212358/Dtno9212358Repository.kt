/*
 * Loads rows for dataset 9212358, filtered by a request object, and returns them as a list inside
 * a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9212358

import com.privovio.publicfeature.datacenter.repository.dtno.marginshortsale.data.Dtno9212358
import com.privovio.publicfeature.datacenter.repository.dtno.marginshortsale.data.Dtno9212358Request

interface Dtno9212358Repository {

    suspend fun getData(param: Dtno9212358Request): Result<List<Dtno9212358>>
}
