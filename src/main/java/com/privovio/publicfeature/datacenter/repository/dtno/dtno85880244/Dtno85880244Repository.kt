/*
 * Declares one suspending lookup that returns the list of records for a request, with success or
 * failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85880244

import com.privovio.publicfeature.datacenter.repository.dtno.dtno85880244.data.Dtno85880244
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85880244.data.Dtno85880244Request

interface Dtno85880244Repository {

    suspend fun getData(param: Dtno85880244Request): Result<List<Dtno85880244>>

}
