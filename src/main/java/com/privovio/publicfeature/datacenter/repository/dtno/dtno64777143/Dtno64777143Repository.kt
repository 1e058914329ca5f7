/*
 * Contract for loading Dtno64777143 rows for one request; failures come back inside the Result
 * instead of being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno64777143

import com.privovio.publicfeature.datacenter.repository.dtno.dtno64777143.data.Dtno64777143
import com.privovio.publicfeature.datacenter.repository.dtno.dtno64777143.data.Dtno64777143Request

interface Dtno64777143Repository {
    suspend fun getData(param: Dtno64777143Request): Result<List<Dtno64777143>>
}
