/*
 * Declares suspending retrieval of a stock's Dtno6155585 rows for a request, with success or
 * failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6155585

import com.privovio.publicfeature.datacenter.repository.dtno.dtno6155585.data.Dtno6155585
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6155585.data.Dtno6155585Request

interface Dtno6155585Repository {
    suspend fun getData(param: Dtno6155585Request): Result<List<Dtno6155585>>
}
