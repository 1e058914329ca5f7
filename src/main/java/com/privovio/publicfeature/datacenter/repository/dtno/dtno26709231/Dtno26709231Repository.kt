/*
 * Declares a suspend lookup that turns a request into a list of rows wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26709231

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26709231.data.Dtno26709231
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26709231.data.Dtno26709231Request

interface Dtno26709231Repository {
    suspend fun getData(param: Dtno26709231Request): Result<List<Dtno26709231>>
}
