/*
 * Declares a suspending lookup of Dtno27398185 rows for a request, with either success or failure
 * wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27398185

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27398185.data.Dtno27398185
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27398185.data.Dtno27398185Request

interface Dtno27398185Repository {

    suspend fun getData(param: Dtno27398185Request): Result<List<Dtno27398185>>
}
