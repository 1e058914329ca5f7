/*
 * Declares the contract for fetching a list of Dtno94094007 rows for a request, with the list
 * wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007Request

interface Dtno94094007Repository {
    suspend fun getData(
        param: Dtno94094007Request
    ): Result<List<Dtno94094007>>
}
