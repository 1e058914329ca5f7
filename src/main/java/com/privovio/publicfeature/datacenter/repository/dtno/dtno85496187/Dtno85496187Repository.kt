/*
 * Suspending lookup that returns Dtno85496187 records for a String parameter, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85496187

import com.privovio.publicfeature.datacenter.repository.dtno.dtno85496187.data.Dtno85496187

interface Dtno85496187Repository {
    suspend fun getData(param: String): Result<List<Dtno85496187>>
}
