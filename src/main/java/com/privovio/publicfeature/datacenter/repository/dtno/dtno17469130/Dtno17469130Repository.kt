/*
 * Declares a suspending lookup that turns a request into a list of records, with success or
 * failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130

import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.data.Dtno17469130
import com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.data.Dtno17469130Request

interface Dtno17469130Repository {
    suspend fun getData(param: Dtno17469130Request): Result<List<Dtno17469130>>
}
