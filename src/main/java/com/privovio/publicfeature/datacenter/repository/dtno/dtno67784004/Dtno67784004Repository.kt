/*
 * Declares a suspending fetch that returns rows for one request, wrapped in a Result that can
 * carry a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno67784004

import com.privovio.publicfeature.datacenter.repository.dtno.dtno67784004.data.Dtno67784004
import com.privovio.publicfeature.datacenter.repository.dtno.dtno67784004.data.Dtno67784004Request

interface Dtno67784004Repository {

    suspend fun getData(param: Dtno67784004Request): Result<List<Dtno67784004>>

}
