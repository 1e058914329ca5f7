/*
 * Declares a suspending fetch that takes one request and returns a list of records, or a failure,
 * wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22034422

import com.privovio.publicfeature.datacenter.repository.dtno.dtno22034422.data.Dtno22034422
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22034422.data.Dtno22034422Request

interface Dtno22034422Repository {
    suspend fun getData(param: Dtno22034422Request): Result<List<Dtno22034422>>
}
