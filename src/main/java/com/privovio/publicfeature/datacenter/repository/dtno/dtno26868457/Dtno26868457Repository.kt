/*
 * Contract for loading a list of Dtno26868457 rows for one request, with success or failure
 * carried in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868457

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868457.data.Dtno26868457
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868457.data.Dtno26868457Request

interface Dtno26868457Repository {

    suspend fun getData(param: Dtno26868457Request): Result<List<Dtno26868457>>
}
