/*
 * Declares one suspend lookup that returns a request's dividend rows, with success or failure
 * wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515.data.Dtno26536515
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515.data.Dtno26536515Request

interface Dtno26536515Repository {
    suspend fun getData(param: Dtno26536515Request): Result<List<Dtno26536515>>
}
