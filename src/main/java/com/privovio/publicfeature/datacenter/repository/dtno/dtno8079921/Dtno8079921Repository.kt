/*
 * Loads Dtno8079921 rows for a request, with the success or failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921

import com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.data.Dtno8079921
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.data.Dtno8079921Request

interface Dtno8079921Repository {
    suspend fun getData(param: Dtno8079921Request): Result<List<Dtno8079921>>
}
