/*
 * Declares a suspending lookup that turns one request into a list of records, with failure carried
 * in the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150431125

import com.privovio.publicfeature.datacenter.repository.dtno.dtno150431125.data.Dtno150431125
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150431125.data.Dtno150431125Request

interface Dtno150431125Repository {
    suspend fun getData(
        param: Dtno150431125Request
    ): Result<List<Dtno150431125>>
}
