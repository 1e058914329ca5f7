/*
 * Declares a suspending repository contract that turns one parameter object into a list of records
 * wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799.data.Dtno26622799
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799.data.Dtno26622799Param

interface Dtno26622799Repository {
    suspend fun getDtnoData(params: Dtno26622799Param): Result<List<Dtno26622799>>

}
