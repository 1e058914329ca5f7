/*
 * Declares how callers load dated close prices for a commodity request, with failures carried
 * inside the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806

import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.data.Dtno104279806
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.data.Dtno104279806Request

interface Dtno104279806Repository {

    suspend fun getData(
        param: Dtno104279806Request
    ): Result<List<Dtno104279806>>
}
