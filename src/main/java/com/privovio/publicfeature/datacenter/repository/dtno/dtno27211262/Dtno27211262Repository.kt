/*
 * Declares a suspending lookup that returns the Dtno27211262 list for a request, or its failure,
 * wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27211262

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27211262.data.Dtno27211262
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27211262.data.Dtno27211262Request

interface Dtno27211262Repository {

    suspend fun getData(param: Dtno27211262Request): Result<List<Dtno27211262>>

}
