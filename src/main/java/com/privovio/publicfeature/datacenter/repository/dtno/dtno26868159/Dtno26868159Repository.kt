/*
 * Declares a suspending fetch of Dtno26868159 records for a request, wrapping the list or failure
 * in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868159

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868159.data.Dtno26868159
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868159.data.Dtno26868159Request

interface Dtno26868159Repository {

    suspend fun getData(param: Dtno26868159Request): Result<List<Dtno26868159>>
}
