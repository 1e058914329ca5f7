/*
 * Declares a suspending lookup: given a Dtno26206505Request, it returns a Result holding either a
 * list of Dtno26206505 records or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26206505

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26206505.data.Dtno26206505
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26206505.data.Dtno26206505Request

interface Dtno26206505Repository {

    suspend fun getData(param: Dtno26206505Request): Result<List<Dtno26206505>>
}
