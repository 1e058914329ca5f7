/*
 * Declares a coroutine-based source of records: a suspend call takes a request and returns the
 * list or a failure wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno84665934

import com.privovio.publicfeature.datacenter.repository.dtno.dtno84665934.data.Dtno84665934
import com.privovio.publicfeature.datacenter.repository.dtno.dtno84665934.data.Dtno84665934Request

interface Dtno84665934Repository {

    suspend fun getData(param: Dtno84665934Request): Result<List<Dtno84665934>>
}
