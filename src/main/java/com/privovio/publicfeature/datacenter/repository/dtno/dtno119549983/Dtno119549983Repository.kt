/*
 * Contract for fetching rows by a string parameter, with success or failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119549983

import com.privovio.publicfeature.datacenter.repository.dtno.dtno119549983.data.Dtno119549983

interface Dtno119549983Repository {
    suspend fun getData(param: String): Result<List<Dtno119549983>>
}
