/*
 * Declares a suspending lookup that loads a list of Dtno20188679 for one request, with success or
 * failure wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20188679

import com.privovio.publicfeature.datacenter.repository.dtno.dtno20188679.data.Dtno20188679
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20188679.data.Dtno20188679Request

internal interface Dtno20188679Repository {
    suspend fun getData(param: Dtno20188679Request): Result<List<Dtno20188679>>
}
