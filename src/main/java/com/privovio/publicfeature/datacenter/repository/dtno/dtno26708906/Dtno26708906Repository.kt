/*
 * Declares a suspending fetch that returns a Result wrapping a list of Dtno26708906 rows for one
 * request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26708906

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26708906.data.Dtno26708906
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26708906.data.Dtno26708906Request

interface Dtno26708906Repository {
    suspend fun getData(param: Dtno26708906Request): Result<List<Dtno26708906>>
}
