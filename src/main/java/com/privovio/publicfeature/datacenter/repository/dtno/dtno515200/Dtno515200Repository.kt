/*
 * Declares a suspend call that returns a Result holding a list of Dtno515200 items built from a
 * Dtno515200Request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno515200

import com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.data.Dtno515200
import com.privovio.publicfeature.datacenter.repository.dtno.dtno515200.data.Dtno515200Request

interface Dtno515200Repository {
    suspend fun getData(param: Dtno515200Request): Result<List<Dtno515200>>
}
