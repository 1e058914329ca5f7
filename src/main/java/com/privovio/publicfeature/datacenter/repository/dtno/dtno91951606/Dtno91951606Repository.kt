/*
 * Declares a suspend fetch that returns a list of Dtno91951606 rows for the given parameters, with
 * failure wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.data.Dtno91951606
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.data.Dtno91951606Param

interface Dtno91951606Repository {
    suspend fun getDtnoData(params: Dtno91951606Param): Result<List<Dtno91951606>>
}
